package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * The cover's sound button: its checked state is soundEnabled. Turning sound off stops the music,
 * turning it on starts the menu music again.
 */
final class SoundToggleListener extends ChangeListener {
	private final MainMenuPanel panel;

	SoundToggleListener(MainMenuPanel panel) {
		this.panel = panel;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		SoundManager sound = SoundManager.getInstance();
		sound.soundEnabled = panel.soundButton.isChecked();
		if (sound.soundEnabled) {
			sound.playSound(0);
			sound.playMusic("data/sound/music-menu.ogg", true);
		} else {
			sound.stopMusic();
		}
	}
}
