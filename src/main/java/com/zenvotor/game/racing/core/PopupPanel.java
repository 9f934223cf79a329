package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/**
 * A coin that pops up over the car and fades away. GameHudStage.popupCount counts the ones
 * showing; each gives its place back when it goes.
 */
public final class PopupPanel extends Image {
	public PopupPanel() {
		super(GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas", TextureAtlas.class)
				.findRegion("icon-coin"));
		setOrigin(Align.center);
	}

	public void show() {
		setPosition(230.0F, 180.0F);
		setScale(0.5F);
		addAction(Actions.sequence(
				Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.3F, Interpolation.sineOut),
						Actions.moveBy(0.0F, 80.0F, 0.8F)),
				Actions.fadeOut(0.3F),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						GameHudStage.popupCount--;
					}
				}),
				Actions.removeActor()));
	}
}
