/*
 * Pause overlay for the race HUD: a gray nine-patch frame with restart, return and menu buttons.
 * Each button has its own listener that holds this panel. Showing the panel pauses music and saves
 * the star count. If the current progress beats the saved best for the stage, it is stored as the
 * new best. The buttons are then placed. The listeners reach back through screen to restart,
 * resume or leave the race, and each one removes the panel itself.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public final class PauseMenuPanel extends Group
{
	private Button restartButton;
	private Button menuButton;
	GameHudStage screen;
	private Button returnButton;
	private Image frame;
	private TextureAtlas atlas;
	
	public PauseMenuPanel(GameHudStage s) {
		screen = s;
		createButtons();
		positionFrame();
		addButtonListeners();
	}

	private void createButtons() {
		atlas = screen.game.getGame().getAssets().get(
				"data/pic/gameUI.atlas", TextureAtlas.class);
		
		NinePatch patch = new NinePatch(GameApplication.getInstance().getAssets()
				.get("data/pic/payUI.atlas", TextureAtlas.class)
				.findRegion("frame-bg-gray"), 0, 0, 0, 0);

		// The patch has zero-width borders, so the whole region is stretched as the middle patch
		// to 1000 by 600.
		patch.setMiddleHeight(600);
		patch.setMiddleWidth(1000);
		frame = new Image(new NinePatchDrawable(patch));

		returnButton = UiFactory.createOverlayButton(
				atlas.findRegion("button-bg-up"),
				atlas.findRegion("button-bg-down"),
				atlas.findRegion("button-text-return"));
		
		restartButton = UiFactory.createOverlayButton(
				atlas.findRegion("button-bg-up"),
				atlas.findRegion("button-bg-down"),
				atlas.findRegion("button-text-restart"));

		menuButton = UiFactory.createOverlayButton(
				atlas.findRegion("button-bg-up"),
				atlas.findRegion("button-bg-down"),
				atlas.findRegion("button-text-menu"));

		addActor(frame);
		addActor(returnButton);
		addActor(restartButton);
		addActor(menuButton);
	}

	private void positionFrame() {
		// Moves the frame 55 left and 80 down from the panel origin.
		frame.setPosition(0 - 55, 0 - 80);
	}

	private void addButtonListeners() {
		restartButton.addListener(new RestartListener(this));

		returnButton.addListener(new ReturnListener(this));

		menuButton.addListener(new MenuListener(this));
	}

	/** 显示菜单 */
	public final void show() {
		showAnimated(true);
	}

	public final void showAnimated(boolean animated) {
		SoundManager.getInstance().pauseMusic();
		// Records the star count for the current stage through GameSave every time the menu opens.
		GameSave.saveBestStar(GameConfig2.currentStage,
				MathUtils2.getStarCount());
		int score = GameConfig2.progress;
		// Only a strict improvement is written. For example, progress 120 over a saved 100 updates
		// both the save and GameConfig2.bestScore, while an equal score changes nothing.
		if (score > GameSave.getBest(GameConfig2.currentStage)) {
			GameSave.saveBest(GameConfig2.currentStage, score);
			GameConfig2.bestScore = score;
		}

		if (animated) {
			// Buttons start off to the right at x = 950 and slide in over 0.3 s to a centered x =
			// 400 - width / 2. A 200-wide button ends at x = 300.
			restartButton.setPosition(950, 310);
			restartButton.addAction(Actions.moveTo(400
					- restartButton.getWidth() / 2, 300, 0.3f,
					Interpolation.pow4));

			returnButton.setPosition(950, 240);
			returnButton.addAction(Actions.moveTo(400
					- returnButton.getWidth() / 2, 240, 0.3f,
					Interpolation.pow4));

			menuButton.setPosition(950, 170);
			menuButton.addAction(Actions.moveTo(400 - menuButton.getWidth()
					/ 2, 180, 0.3f, Interpolation.pow4));
		} else {
			// Without animation the buttons are placed directly. Restart and menu use y = 310 and
			// 170 here, while the slide ends them at y = 300 and 180.
			restartButton.setPosition(400 - restartButton.getWidth() / 2, 310);
			returnButton.setPosition(400 - returnButton.getWidth() / 2, 240);
			menuButton.setPosition(400 - menuButton.getWidth() / 2, 170);
		}
	}
}
