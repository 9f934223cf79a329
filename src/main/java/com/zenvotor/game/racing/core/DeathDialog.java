/*
 * Builds the end-of-run panel: five number counters, a pulsing pass button when some stage can
 * still be unlocked, a fill bar, and five star slots that each hold a lit and a hollow image.
 * refreshStats fills the counters over 0.5 s, picks lit or hollow for each star from RaceResult
 * and flies it into its slot. It also sets animTime to 0.5, which ProgressBarImage then counts
 * down to grow the bar. The dialog's progress and animTime fields are shared with
 * ProgressBarImage. clear puts everything back to zero and hidden so the dialog can be filled
 * again.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

final class DeathDialog extends Group {
	final ReviveDialog level;
	private Image frameBg;
	private NumberDisplay distanceDisplay;
	/**
	 * Fraction of the bar that is filled. ProgressBarImage reads it as a width factor and rewrites
	 * it while animTime is above zero.
	 */
	float progress = 0.5F;
	float animTime = 0.0F;
	private NumberDisplay scoreDisplay;
	private NumberDisplay fuelDisplay;
	private NumberDisplay oilDisplay;
	private NumberDisplay timeDisplay;
	private static float fadeSpeed = 0.5F;
	private Image passStar;
	private Image progressBar;
	private Image[] starsLit;
	/**
	 * Parallel arrays: index i is star row i, and both images of a row sit at the same spot until
	 * one is shown.
	 */
	private Image[] starsHollow;

	public DeathDialog(ReviveDialog dialog) {
		distanceDisplay = new NumberDisplay(true);
		scoreDisplay = new NumberDisplay(false);
		fuelDisplay = new NumberDisplay(false);
		oilDisplay = new NumberDisplay(false);
		timeDisplay = new NumberDisplay(false);

		this.level = dialog;
		this.frameBg = new Image(this.level.uiAtlas.findRegion("frame-bg-die"));
		this.frameBg.setPosition(0.0F, 0.0F);
		this.distanceDisplay.setPosition(125.0F, 218.0F);
		this.scoreDisplay.setPosition(145.0F, 142.0F);
		this.fuelDisplay.setPosition(145.0F, 104.0F);
		this.oilDisplay.setPosition(166.0F, 66.0F);
		this.timeDisplay.setPosition(150.0F, 29.0F);

		// show the pass button for the first stage that is locked but reachable
		for (int i = 0; i < 4; i++) {
			// A stage is skipped if it is already unlocked, if the best of the stage before
			// reaches this stage's time gate, or if its distance gate is zero or less. The first
			// stage that passes none of these gets the button, and the break means at most one
			// button is made.
			if ((GameSave.hasStage(i)) || (GameSave.getBest(i - 1) >= GameConfig.timeGates[i])
					|| (GameConfig.distanceGates[i] <= 0))
				continue;
			this.passStar = new Image(dialog.uiAtlas.findRegion("button-bg-pass-up"));
			break;
		}

		addActor(this.frameBg);
		addActor(this.distanceDisplay);
		addActor(this.scoreDisplay);
		addActor(this.fuelDisplay);
		addActor(this.oilDisplay);
		addActor(this.timeDisplay);
		// passStar stays null when no stage qualifies, so then no button is added or wired.
		if (this.passStar != null) {
			// The endless pulse to 1.05 grows around the button's middle.
			this.passStar.setOrigin(Align.center);
			this.passStar.addAction(Actions.forever(
					Actions.sequence(Actions.scaleTo(1.05F, 1.05F, 0.5F, Interpolation.sine),
							Actions.scaleTo(1.0F, 1.0F, 0.5F, Interpolation.sine))));
			// Centres the button on (257, 228) from its own width and height.
			this.passStar.setPosition(257.0F - this.passStar.getWidth() / 2.0F,
					228.0F - this.passStar.getHeight() / 2.0F);
			addActor(this.passStar);
			this.passStar.addListener(new DieButtonListener(this, dialog));
		}

		// The bar texture is static on ReviveDialog, so only the first dialog built creates it and
		// later dialogs reuse the same one.
		if (ReviveDialog.barTexture == null) {
			ReviveDialog.barPixmap = new Pixmap(90, 21, Pixmap.Format.RGB888);
			ReviveDialog.barPixmap.setColor(new Color(0.9490196F, 0.5294118F, 0.2784314F, 1.0F));
			ReviveDialog.barPixmap.fillRectangle(0, 0, 125, 21);
			ReviveDialog.barTexture = new Texture(ReviveDialog.barPixmap);
		}

		// The bar reads and updates this dialog's progress and animTime each frame.
		this.progressBar = new ProgressBarImage(this, dialog);
		addActor(this.progressBar);

		this.starsLit = new Image[5];
		this.starsHollow = new Image[5];
		// Both images of a row are added but hidden; refreshStats makes one of them visible per
		// row.
		for (int i = 0; i < 5; i++) {
			this.starsLit[i] = new Image(GameApplication.getInstance().getAssets()
					.get("data/pic/payUI.atlas", TextureAtlas.class).findRegion("icon-star"));
			// Rows are 37 apart and centred on x 257, so row 0 is centred at y 190 and row 4 at y
			// 42.
			this.starsLit[i].setPosition(257.0F - this.starsLit[i].getWidth() / 2.0F,
					190 - i * 37 - this.starsLit[i].getHeight() / 2.0F);
			this.starsHollow[i] = new Image(GameApplication.getInstance().getAssets()
					.get("data/pic/payUI.atlas", TextureAtlas.class).findRegion("icon-star-hollow"));
			// The hollow star is placed with the lit star's width and height.
			this.starsHollow[i].setPosition(257.0F - this.starsLit[i].getWidth() / 2.0F,
					190 - i * 37 - this.starsLit[i].getHeight() / 2.0F);
			this.starsLit[i].setVisible(false);
			this.starsHollow[i].setVisible(false);
			this.starsLit[i].setOrigin(Align.center);
			this.starsHollow[i].setOrigin(Align.center);
			addActor(this.starsLit[i]);
			addActor(this.starsHollow[i]);
		}
	}

	private void animateStars() {
		Image[] images = new Image[5];

		// Star 0 is lit only when perfect equals 1. Stars 1 to 4 are lit when score, fuel, oil and
		// time are above zero.
		if (RaceResult.perfect == 1)
			images[0] = this.starsLit[0];
		else
			images[0] = this.starsHollow[0];
		if (RaceResult.score > 0)
			images[1] = this.starsLit[1];
		else
			images[1] = this.starsHollow[1];
		if (RaceResult.fuel > 0)
			images[2] = this.starsLit[2];
		else
			images[2] = this.starsHollow[2];
		if (RaceResult.oil > 0)
			images[3] = this.starsLit[3];
		else
			images[3] = this.starsHollow[3];
		if (RaceResult.time > 0)
			images[4] = this.starsLit[4];
		else
			images[4] = this.starsHollow[4];

		for (int i = 0; i < 5; i++) {
			images[i].setVisible(true);
			// Each chosen star jumps 20 right and 50 down and grows from scale 1 to 3. Over 0.5 s
			// it then shrinks back to 1 and slides to its slot, and the delay ends with
			// StarDelayAction playing sound 1.
			images[i].moveBy(20.0F, -50.0F);
			images[i].scaleBy(2.0F);
			images[i].addAction(
					Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.5F, Interpolation.sineIn),
							Actions.moveTo(257.0F - this.starsLit[i].getWidth() / 2.0F,
									190 - i * 37 - this.starsLit[i].getHeight() / 2.0F, 0.5F, Interpolation.sineIn),
							Actions.delay(0.5F, new StarDelayAction(this))));
		}
	}

	/**
	 * The distance argument feeds the distance counter, while the last counter shows the saved
	 * gold cast to int rather than a race result.
	 */
	public final void refreshStats(int distance) {
		Image[] images = new Image[5];

		this.distanceDisplay.setValue(distance, 0.5F);
		this.scoreDisplay.setValue(RaceResult.score, 0.5F);
		this.fuelDisplay.setValue(RaceResult.fuel, 0.5F);
		this.oilDisplay.setValue(RaceResult.oil, 0.5F);
		this.timeDisplay.setValue((int) GameSave.getGold(), 0.5F);
		// Starts the bar's 0.5 s fill.
		this.animTime = 0.5F;

		if (RaceResult.perfect == 1)
			images[0] = this.starsLit[0];
		else
			images[0] = this.starsHollow[0];
		if (RaceResult.score > 0)
			images[1] = this.starsLit[1];
		else
			images[1] = this.starsHollow[1];
		if (RaceResult.fuel > 0)
			images[2] = this.starsLit[2];
		else
			images[2] = this.starsHollow[2];
		if (RaceResult.oil > 0)
			images[3] = this.starsLit[3];
		else
			images[3] = this.starsHollow[3];
		if (RaceResult.time > 0)
			images[4] = this.starsLit[4];
		else
			images[4] = this.starsHollow[4];

		for (int i = 0; i < 5; i++) {
			images[i].setVisible(true);
			images[i].moveBy(20.0F, -50.0F);
			images[i].scaleBy(2.0F);
			images[i].addAction(
					Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.5F, Interpolation.sineIn),
							Actions.moveTo(257.0F - this.starsLit[i].getWidth() / 2.0F,
									190 - i * 37 - this.starsLit[i].getHeight() / 2.0F, 0.5F, Interpolation.sineIn),
							Actions.delay(0.5F, new StarDelayAction(this))));
		}
	}

	/**
	 * Unlike Group.clear, this keeps every child actor and only resets values, so the same dialog
	 * can be refreshed again.
	 */
	@Override
	public final void clear() {
		this.distanceDisplay.setText("0");
		this.scoreDisplay.setText("0");
		this.fuelDisplay.setText("0");
		this.oilDisplay.setText("0");
		this.timeDisplay.setText("0");
		// Empties the bar and stops its animation until the next refreshStats.
		this.progress = 0.0F;
		this.animTime = 0.0F;
		// clearActions stops any fly-in still running, so a hidden star does not keep scaling or
		// moving.
		for (int i = 0; i < 5; i++) {
			this.starsHollow[i].setVisible(false);
			this.starsHollow[i].clearActions();
		}
		for (int i = 0; i < 5; i++) {
			this.starsLit[i].setVisible(false);
			this.starsLit[i].clearActions();
		}
	}
}
