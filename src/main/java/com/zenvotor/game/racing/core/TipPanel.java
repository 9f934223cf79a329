/*
 * Shows one tip at a time. Each show method records its TipType and returns early when that type
 * is already set. showTip rebuilds the children and queues a slide from x 1050 to 200, a 5-second
 * hold, and a slide out to 1150. A TipResetAction then puts type back to None so the tip can
 * appear again. clearTip stops a tip early.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * scene2d Group. Slides in a tip message with a pointing hand
 * and slides it out again after a few seconds.
 *
 */
public final class TipPanel extends Group
{
	/**
	 * Public so TipResetAction can reset it to None.
	 */
	public TipType type;
	private TextLabel label;
	private Image handImage;
	private Image frameImage;

	private static int defaultX = 250;
	private static int defaultY = 200;

	public TipPanel()
	{
		type = TipType.None;
		label = new TextLabel(GameConfig2.smallFont, "", 0F, null);
		// icons
		handImage = new Image(GameApplication.getInstance().getAssets().get("data/pic/gameUI.atlas", TextureAtlas.class).findRegion("shouzhi"));
		frameImage = new Image(GameApplication.getInstance().getAssets().get("data/pic/gameUI.atlas", TextureAtlas.class).findRegion("frame-bg-tips"));
	}

	public void showFuelWarning()
	{
		// prevent multiple tips
		if (type == TipType.Gas) return;

		type = TipType.Gas;

		showTip("Fuel is about to run out,\nplease as soon as possible!\n" + "it consumes " + GameConfig.bonusReward + "G",
				new Vector2(80, 310));
	}

	public void showSpeedTip()
	{
		if (type == TipType.Speed) return;

		type = TipType.Speed;

		showTip("Use nitrogen to accelerate,\nflying back have awards!\n" + "it consumes " + GameConfig.baseReward + "G", new Vector2(80, 380));
	}

	public void showNitroStackTip()
	{
		// This shares TipType.Speed with showSpeedTip, so neither one shows while the other is up.
		if (type == TipType.Speed) return;

		type = TipType.Speed;

		showTip("Nitrogen acceleration can be stacked,\nsoar super exciting!", new Vector2(80, 380));
	}

	public void showBoomTip()
	{
		if (type == TipType.Boom) return;

		type = TipType.Boom;

		showTip("Killing boss and collect gold\nand diamonds\n" + "it consumes " + GameConfig.minReward + "G", new Vector2(80, 240));
	}

	public void showTip(String text, Vector2 pos)
	{
		// Dropping the old children and actions first means a new tip replaces one that is still
		// sliding and restarts from x 1050.
		clear();
		clearActions();

		setPosition(1050, 250);

		// add label
		label.setPosition(50, 100);
		label.setText(text);

		handImage.setRotation(-90);

		// The hand is rotated -90 degrees and placed 200 left of and 250 below pos. For pos
		// (80,310) that puts it at (-120,60) inside the panel.
		handImage.setPosition(pos.x - 200, pos.y - 250);

		addActor(frameImage);
		addActor(label);
		addActor(handImage);

		handImage.addAction(Actions.forever(Actions.sequence(Actions.moveBy(-10, 0, 0.5F, Interpolation.sine), Actions.moveBy(10, 0, 0.5F, Interpolation.sine))));

		addAction(Actions.sequence(Actions.moveTo(200, 250, 0.7F, Interpolation.pow4), Actions.moveBy(0, 0, 5), Actions.moveTo(1150, 250, 0.7F, Interpolation.pow4),new TipResetAction(this)));

	}

	public void clearTip(TipType tipType)
	{
		// Passing None clears whatever tip is showing, whatever its type.
		if ((type == tipType) || (tipType == TipType.None))
		{
			clear();
			clearActions();
			type = TipType.None;
		}
	}
}
