package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * A gesture listener for one entry of a row (a level, a shop item), which it knows by index.
 */
class IndexedTouchListener extends ActorGestureListener {
	final int index;

	IndexedTouchListener(int index) {
		this.index = index;
	}
}
