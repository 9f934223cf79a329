package com.zenvotor.game.racing.core;

/**
 * The effect files under data/sound/, by the index that SoundManager's play calls take.
 */
public final class SoundFiles {
	public static final String[] fileNames = {
			"click.ogg", "star.ogg", "level.ogg", "pay.ogg", "car.ogg", "coin.ogg", "popup.ogg",
			"result.ogg", "effect-8.ogg", "gas-start.ogg", "gas-loop.ogg", "gas.ogg", "effect-12.ogg",
			"driver.ogg", "effect-14.ogg", "zombie-0.ogg", "zombie-1.ogg", "zombie-2.ogg",
			"effect-18.ogg", "fly-0.ogg", "fly-1.ogg", "fly-2.ogg" };
}
