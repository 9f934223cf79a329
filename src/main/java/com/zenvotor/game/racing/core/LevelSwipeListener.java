/*
 * Turns horizontal drags on the level strip into page changes. touchDown records the stage x of
 * pointer 0. touchDragged moves and scales every card live from the shared levelXs by the drag
 * distance. touchUp either changes currentIndex by one and lets the panel re-layout, or snaps the
 * cards back to levelXs.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class LevelSwipeListener extends InputListener {
	/**
	 * A drag of 150 pixels or less on release snaps back instead of changing level.
	 */
	private static float swipeThreshold = 150.0F;
	/**
	 * Limits how far a drag can pull past the first or last card.
	 */
	private static float maxOffset = 200.0F;
	private float startX;
	private LevelSelectGroup screen;

	LevelSwipeListener(LevelSelectGroup screen) {
		this.screen = screen;
	}

	/**
	 * Animates the cards back to their stored positions, using the same distance-to-scale rule as
	 * layoutLevels, without changing currentIndex.
	 */
	private void snapLevels() {
		for (int i = 0; i < 4; i++) {
			float centerX = screen.levelXs[i] + screen.levelGroups[i].getWidth() / 2;
			float dist = Math.abs(centerX - 400);
			float sc;
			if (dist > screen.levelSpacing) {
				sc = 0.8F;
			} else {
				sc = 1.0F - (dist * 0.2F / screen.levelSpacing);
			}
			screen.levelGroups[i].clearActions();
			screen.levelGroups[i].addAction(
					Actions.parallel(
							Actions.moveTo(screen.levelXs[i], screen.levelGroups[i].getY(), 0.3F),
							Actions.scaleTo(sc, sc, 0.3F)));
		}
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		boolean consumed = false;
		// Only the first pointer is tracked; returning true keeps this listener receiving the drag
		// and up events for it.
		if (pointer == 0) {
			startX = event.getStageX();
			consumed = true;
		}
		return consumed;
	}

	@Override
	public final void touchDragged(InputEvent event, float x, float y, int pointer) {
		if (pointer == 0) {
			float curX = event.getStageX();
			event.getStageY();
			float deltaX = curX - startX;
			// Example: at the first level, a 300-pixel drag to the right is held to 200; the
			// clamps apply only at the two ends.
			if (screen.currentIndex == 0 && deltaX > maxOffset) {
				deltaX = maxOffset;
			}
			if (screen.currentIndex == 3 && deltaX <= -maxOffset) {
				deltaX = -maxOffset;
			}
			for (int i = 0; i < 4; i++) {
				screen.levelGroups[i].setPosition(screen.levelXs[i] + deltaX,
						screen.levelGroups[i].getY());
				float centerX = screen.levelGroups[i].getX()
						+ screen.levelGroups[i].getWidth() / 2;
				float dist = Math.abs(centerX - 400);
				float sc;
				if (dist <= screen.levelSpacing) {
					sc = 1.0F - (dist * 0.2F / screen.levelSpacing);
				} else {
					sc = 0.8F;
				}
				screen.levelGroups[i].setScale(sc);
			}
		}
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		if (pointer == 0) {
			float endX = event.getStageX();
			float deltaX = endX - startX;
			if (Math.abs(deltaX) <= swipeThreshold) {
				snapLevels();
			} else {
				// Indices 1 and 2 advance on a left swipe and otherwise fall through to case 3,
				// which goes back on a right swipe; deltaX can't be zero here because its size
				// exceeds 150.
				switch (screen.currentIndex) {
				case 0:
					if (deltaX > 0.0F) {
						snapLevels();
						break;
					}
					screen.currentIndex++;
					screen.layoutLevels();
					break;
				case 1:
				case 2:
					if (deltaX < 0.0F) {
						screen.currentIndex++;
						screen.layoutLevels();
						break;
					}
				case 3:
					if (deltaX > 0.0F) {
						screen.currentIndex--;
						screen.layoutLevels();
					} else {
						snapLevels();
					}
					break;
				}
				// The dots are rescaled after both level changes and snaps.
				screen.updateLevelScales();
			}
		}
	}
}
