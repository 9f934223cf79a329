package com.zenvotor.game.racing.core;

/**
 * Static state that outlives one GameApplication in the same process: reset clears the loading
 * flags, release disposes the fonts that MainMenuPanel makes outside the asset manager.
 */
public final class AssetLoader2 {
	public static void reset() {
		LoadingFlags.isLoading = false;
		LoadScreen.loadDone = true;
		GameScreens.loadingScreen = null;
	}

	public static void release() {
		if (GameConfig2.numberFont != null) {
			GameConfig2.numberFont.dispose();
			GameConfig2.numberFont = null;
		}
		if (GameConfig2.smallFont != null) {
			GameConfig2.smallFont.dispose();
			GameConfig2.smallFont = null;
		}
		if (GameConfig2.hintFont != null) {
			GameConfig2.hintFont.dispose();
			GameConfig2.hintFont = null;
		}
	}
}
