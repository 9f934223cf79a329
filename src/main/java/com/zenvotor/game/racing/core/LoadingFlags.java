package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

/**
 * The splash screen shown first when loadMode is 0: it loads the menu assets, then opens the menu on
 * its cover. isLoading is true while it loads.
 */
public final class LoadingFlags extends GameScreen {
	public static boolean isLoading = false;

	public LoadingFlags(GameApplication application) {
		super(application);
	}

	@Override
	public void show() {
		isLoading = true;
		GameScreens.loadingScreen = this;
		GameScreens.getResourceLoader().loadMenuAssets();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (isLoading && GameScreens.getAssets().update()) {
			isLoading = false;
			GameScreens.loadingScreen = null;
			GameScreens.setScreen(GameScreens.getMenuScreen());
		}
	}
}
