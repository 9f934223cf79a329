/*
 * Handles a tap on one level card. An unlocked level becomes the current stage and opens the
 * upgrades screen. A locked level is bought with gold when the balance covers its distanceGates
 * price; otherwise an all-levels purchase starts, and PayResultCallback handles its result. Every
 * branch then plays sound 2 and refreshes the level panel.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class LevelTapListener extends IndexedTouchListener {
	final LevelSelectGroup owner;

	LevelTapListener(LevelSelectGroup owner, int index) {
		super(index);
		this.owner = owner;
	}

	@Override
	public final void tap(InputEvent event, float x, float y, int pointer, int button) {
		boolean unlocked = GameSave.hasStage(index) || (GameSave.getBest(index - 1) >= GameConfig.timeGates[index]
				|| GameConfig.distanceGates[index] <= 0);
		if (unlocked) {
			owner.currentIndex = index;
			GameConfig2.currentStage = index;
			owner.owner.selectedLevel = index;
			owner.owner.openUpgrades();
		} else if (GameSave.getGold() >= GameConfig.distanceGates[index]) {
			GameSave.addGold(-GameConfig.distanceGates[index], true);
			owner.currentIndex = index;
			GameConfig2.currentStage = index;
			GameSave.markStage(owner.currentIndex);
			owner.setLevelUnlocked(index);
		} else {
			PayManager.setPaySource("stage" + index);
			owner.owner.purchaseAllLevels(new PayResultCallback(this));
		}
		SoundManager.getInstance().play(2);
		owner.owner.refreshLevelPanel();
	}
}
