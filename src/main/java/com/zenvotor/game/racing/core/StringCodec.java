package com.zenvotor.game.racing.core;

/**
 * The codec that the map loaders run each line through. The project's map files are plain, so
 * text passes through unchanged.
 */
public final class StringCodec {
	public static String decode(String text) {
		return text;
	}
}
