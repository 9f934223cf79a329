/*
 * Shown when new levels open: the constructor pauses all sound and saves the stage's star count
 * and best progress, then builds, lays out and wires the inherited views. The overrides only
 * delegate to the base class. Dismiss only removes the dialog; restoring sound is left to the
 * listeners.
 */
package com.zenvotor.game.racing.core;

public final class NewLevelDialog extends BaseDialog {

	public NewLevelDialog() {
		SoundManager.getInstance().pauseAll();
		 GameSave.saveBestStar(GameConfig2.currentStage,
		 MathUtils2.getStarCount());
		 // The best value and bestScore change only when current progress strictly exceeds the
		 // stored best.
		 if (GameConfig2.progress > GameSave
		 .getBest(GameConfig2.currentStage)) {
			 GameSave.saveBest(GameConfig2.currentStage,
			 GameConfig2.progress);
			 GameConfig2.bestScore = GameConfig2.progress;
		 }
		title = "New levels have been opened!\nAccording to the determined, "
				+ "began to new levels,\ncancelled, continue to impact level record.";
		super.buildViews();
		super.layout();
		addListeners();
	}

	@Override
	protected final void buildViews() {
		super.buildViews();
	}

	@Override
	protected final void layout() {
		super.layout();
	}

	@Override
	protected final void addListeners() {
		okButton.addListener(new NewLevelOkListener(this));
		exitButton.addListener(new NewLevelCancelListener(this));
	}

	@Override
	public final void dismiss() {
		remove();
	}
}
