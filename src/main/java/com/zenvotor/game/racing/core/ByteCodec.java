package com.zenvotor.game.racing.core;

/**
 * The codec that GameSave runs the stored gold through. The project's data is plain, so bytes pass
 * through unchanged.
 */
public final class ByteCodec {
	public static byte[] encode(byte[] data) {
		return data;
	}

	public static byte[] decode(byte[] data) {
		return data;
	}
}
