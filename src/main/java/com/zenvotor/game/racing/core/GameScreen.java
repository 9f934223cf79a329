package com.zenvotor.game.racing.core;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;

/**
 * The base of the game's screens: holds the GameApplication and answers input with nothing, so a
 * screen can be its own input processor.
 */
public abstract class GameScreen extends InputAdapter implements Screen {
	public final GameApplication game;
	public final GameApplication screens;

	public GameScreen(GameApplication application) {
		this.game = application;
		this.screens = application;
	}

	public final GameApplication getGame() {
		return game;
	}

	public final GameApplication getApplication() {
		return game;
	}

	@Override
	public void show() {
	}

	@Override
	public void render(float delta) {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}
}
