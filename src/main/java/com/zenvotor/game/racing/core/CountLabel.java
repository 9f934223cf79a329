package com.zenvotor.game.racing.core;

/**
 * A number (distance, score, coins) in the number font.
 */
public class CountLabel extends TextLabel {
	public CountLabel() {
		super(GameConfig2.numberFont, "", 0.0F, null);
	}
}
