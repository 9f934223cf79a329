package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * A strip along the left edge with a marker that climbs as the run nears the distance that opens
 * the next stage, the same gate the death panel's bar fills towards.
 */
public final class SidePanel extends Group {
	private static final float HEIGHT = 240.0F;
	private final Image marker;

	public SidePanel(GameHudStage hud) {
		Image bar = new Image(hud.uiAtlas.findRegion("side-bar"));
		bar.setSize(bar.getWidth(), HEIGHT);
		marker = new Image(hud.uiAtlas.findRegion("side-car"));
		marker.setX((bar.getWidth() - marker.getWidth()) / 2.0F);
		addActor(bar);
		addActor(marker);
		setSize(Math.max(bar.getWidth(), marker.getWidth()), HEIGHT);
		setPosition(0.0F, 100.0F);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		float share = GameConfig2.progress * 1.0F / GameConfig.timeGates[GameConfig2.currentStage + 1];
		marker.setY(Math.max(0.0F, Math.min(1.0F, share)) * (HEIGHT - marker.getHeight()));
	}
}
