/*
 * When the sign icon is clicked and the pack is not yet purchased, plays sound 0 and sets
 * RacingScreen.paying. It then tags the pay source "npc" and asks the HUD to start a purchase
 * whose result goes to a PayResultHandler.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 距离标志点击事件监听器
 */
final class DistanceSignListener extends ClickListener {
	private DistanceSign sign;

	DistanceSignListener(DistanceSign sign) {
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		if (!PayManager.purchased) {
			SoundManager.getInstance().play(0);
			RacingScreen.paying = true;
			PayManager.setPaySource("npc");
			RacingScreen.hud.purchaseHappyPack(new PayResultHandler(this));
		}
	}
	
}
