package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Plays the effects of SoundFiles and the music files through the game's shared AssetManager.
 * Nothing plays while soundEnabled is false.
 */
public final class SoundManager {
	public static SoundManager instance;
	public AssetManager assets;
	public boolean soundEnabled = true;
	/** The sound that played the last effect; its ids can be stopped through it. */
	public Sound soundPlayer;
	private Music music;
	private String musicPath;

	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	private Sound getEffect(int index) {
		String path = "data/sound/" + SoundFiles.fileNames[index];
		if (assets == null || !assets.isLoaded(path, Sound.class)) {
			return null;
		}
		return assets.get(path, Sound.class);
	}

	/**
	 * Plays effect index once and returns its id, or -1 when nothing played.
	 */
	public long playSound(int index) {
		if (!soundEnabled) {
			return -1L;
		}
		Sound sound = getEffect(index);
		if (sound == null) {
			return -1L;
		}
		soundPlayer = sound;
		return sound.play();
	}

	public long play(int index) {
		return playSound(index);
	}

	public long playEffect(int index) {
		return playSound(index);
	}

	/**
	 * Stops the current music and plays path, loading it through the asset manager if needed.
	 */
	public void playMusic(String path, boolean loop) {
		stopMusic();
		musicPath = path;
		if (!soundEnabled || assets == null) {
			return;
		}
		if (!assets.isLoaded(path, Music.class) && assets.getQueuedAssets() == 0) {
			assets.load(path, Music.class);
			assets.finishLoadingAsset(path);
		}
		// While others are queued, the music streams apart: finishLoadingAsset would first load all
		// of them (a stage's assets while the loading bar shows them).
		music = assets.isLoaded(path, Music.class) ? assets.get(path, Music.class) : Gdx.audio.newMusic(Gdx.files.internal(path));
		music.setLooping(loop);
		music.play();
	}

	public void stopMusic() {
		if (music != null) {
			music.stop();
			if (assets == null || !assets.containsAsset(music)) {
				music.dispose();
			}
			music = null;
		}
	}

	public void pauseMusic() {
		if (music != null) {
			music.pause();
		}
	}

	public void resumeMusic() {
		if (music != null && soundEnabled) {
			music.play();
		}
	}

	public void pauseAll() {
		pauseMusic();
		for (int i = 0; i < SoundFiles.fileNames.length; i++) {
			Sound sound = getEffect(i);
			if (sound != null) {
				sound.pause();
			}
		}
	}

	public void resumeAll() {
		resumeMusic();
		for (int i = 0; i < SoundFiles.fileNames.length; i++) {
			Sound sound = getEffect(i);
			if (sound != null) {
				sound.resume();
			}
		}
	}

	public void stopAll() {
		stopMusic();
		for (int i = 0; i < SoundFiles.fileNames.length; i++) {
			Sound sound = getEffect(i);
			if (sound != null) {
				sound.stop();
			}
		}
	}

	/**
	 * Stops everything and lets go of the asset manager, which its owner disposes.
	 */
	public void release() {
		if (assets != null) {
			stopAll();
			if (musicPath != null && assets.isLoaded(musicPath)) {
				assets.unload(musicPath);
			}
		}
		music = null;
		soundPlayer = null;
		assets = null;
	}
}
