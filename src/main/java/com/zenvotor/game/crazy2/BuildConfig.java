package com.zenvotor.game.crazy2;

/**
 * 自动生成的构建信息。
 * 
 */
public final class BuildConfig {
	public final static boolean DEBUG = false;
}
