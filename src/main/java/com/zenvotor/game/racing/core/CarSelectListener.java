/*
 * Reacts to touches on a car tile's image. touchDown and touchUp dim and restore the tile while
 * the selected car is owned. tap either starts a level, spends gold directly, or passes the
 * purchase to the pay flow with a CarBuyPayCallback.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * Handles taps on the car image. If GameConfig2.selectedIndex is owned it launches a level; otherwise
 * it buys with gold or opens the pay flow.
 */
final class CarSelectListener extends ActorGestureListener {

	CarSelectListener(CarSelectItem item, MenuScreen menu) {
		super();
		this.item = item;
		this.screen = menu;
	}

	final CarSelectItem item;

	final MenuScreen screen;

	@Override
	public void tap(InputEvent event, float x, float y,
			int count, int button) {
		SoundManager.getInstance().playSound(4);
		if (GameSave.hasCar(GameConfig2.selectedIndex)) {
			this.item.screen.launchLevel();
		} else {
			// Gold equal to the price is enough: with 3000 gold and a price of 3000, the car is
			// bought and gold drops to 0.
			if (GameSave.getGold() >= item.price) {
				GameSave.addGold(-item.price, true);
				item.markOwned();
				item.screen.refreshLevelPanel();
			} else {
				// The pay source is tagged "car" plus the tile index, for example "car2", before
				// the pay flow opens.
				PayManager.setPaySource("car" + item.carIndex);
				item.screen.purchaseAllCars(new CarBuyPayCallback(this));
			}
		}
	}

	@Override
	public void touchDown(InputEvent event,
			float x, float y, int pointer, int button) {
		// Only an owned selection gets the pressed dim. Locked tiles keep their grey tint, which
		// touchUp would otherwise overwrite with full colour.
		if (GameSave.hasCar(GameConfig2.selectedIndex)) {
			item.playIcon.setColor(0.5f, 0.5f, 0.5f, 1);
			item.carImage.setColor(0.5f, 0.5f, 0.5f, 1);
		}
	}

	@Override
	public void touchUp(InputEvent event,
			float x, float y, int pointer, int button) {
		if (GameSave.hasCar(GameConfig2.selectedIndex)) {
			item.playIcon.setColor(1, 1, 1, 1);
			item.carImage.setColor(1, 1, 1, 1);
		}
	}
}
