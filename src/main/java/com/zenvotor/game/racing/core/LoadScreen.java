/*
 * Shows a progress bar and a moving sprite while the shared asset manager loads, then hands
 * control to the menu or the game screen. startLoad queues assets for a LoadStage and records it
 * as the target. render polls the manager each frame, advancing loadPhase from 0 through 1 to 2,
 * and at phase 2 switches screens according to the target. show resets the timer that, while
 * loadDone is true, holds the bar for at least one second.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.zenvotor.game.plat.IDNPayService;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class LoadScreen extends GameScreen {
	private LoadStage loadTarget;
	private Sprite zombieSprite;
	private Sprite progressFgSprite;
	private Sprite progressBgSprite;
	private float elapsed = 0;
	/**
	 * 0 while loading, 1 on the first frame the manager reports completion, 2 on the frames after
	 * that.
	 */
	private int loadPhase = 0;
	private SpriteBatch batch;
	private TextureAtlas atlas;
	private float stateTime;
	/**
	 * While true, render waits until elapsed reaches one second before switching; render sets it
	 * back to true on every switch.
	 */
	public static boolean loadDone = true;
	private Screen screen;
	private String screenName;

	public LoadScreen(GameApplication application) {
		super(application);
		this.batch = application.getBatch();
		atlas = new TextureAtlas(Gdx.files.internal("data/pic/load.atlas"));
		this.zombieSprite = atlas.createSprite("zombie");
		this.progressBgSprite = atlas.createSprite("progress-bg");
		this.progressFgSprite = atlas.createSprite("progress-fg");
		this.progressBgSprite.setPosition(203.0F, 175.0F);
		this.progressFgSprite.setPosition(212.0F, 184.0F);
	}

	/**
	 * Returns the digest bytes decoded with the platform default charset, or an empty string when
	 * MD5 is unavailable.
	 */
	private static String md5(String text) {
		String hash = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			hash = new String(digest.digest(text.getBytes()));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return hash;
	}

	private void setLoadingScreen(Screen screen) {
		this.screen = screen;
	}

	/**
	 * The target is recorded even for stages that no case matches, and those queue nothing.
	 */
	public final void startLoad(LoadStage stage) {
		this.loadTarget = stage;
		switch (stage) {
		case LoadMenu:
			GameScreens.getResourceLoader().loadMenuAssets();
			return;
		case Load0:
			GameScreens.getResourceLoader().loadStageAssets(0);
			return;
		case Load1:
			GameScreens.getResourceLoader().loadStageAssets(1);
			return;
		case Load2:
			GameScreens.getResourceLoader().loadStageAssets(2);
			return;
		case Load3:
			GameScreens.getResourceLoader().loadStageAssets(3);
			return;
		default:
			break;
		}
	}

	@Override
	public final void hide() {
		Gdx.app.log(getClass().getName(), "hide");
		SoundManager.getInstance().stopMusic();
	}

	@Override
	public final void pause() {
		Gdx.app.log(getClass().getName(), "pause");
	}

	/** Releases the loading bar's own atlas, which is not in the asset manager. */
	@Override
	public final void dispose() {
		atlas.dispose();
	}

	@Override
	public final void render(float delta) {
		Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Phase 1: assets finished, show a full bar for one frame; phase 2: switch screens
		if (GameScreens.getAssets().update()) {
			// update() keeps returning true once loading is done, so the phase climbs on
			// consecutive frames and phase 1 draws one full bar.
			if (loadPhase == 0)
				loadPhase = 1;
			else
				loadPhase = 2;
		}
		// If loading finished in 0.3 s with loadDone true, the full bar stays until elapsed
		// reaches 1.0; with loadDone false the switch happens at once.
		if ((loadPhase == 2) && (!loadDone || (elapsed >= 1.0F))) {
			Gdx.app.log(getClass().getName(), "loadScreen load over: " + screen + " " + loadTarget);
			loadDone = true;
			elapsed = 0;
			// Puts the menu straight into level select: the main and car panels are removed, the
			// hud and level list are inserted below the banner, the banner is removed, and the
			// stage gets input. Unpurchased players are also offered buy_happy.
			if (loadTarget == LoadStage.LoadMenu) {
				GameScreens.loadingScreen = null;
				GameScreens.setScreen(GameScreens.getMenuScreen());
				MenuScreen menu = GameScreens.getMenuScreen();
				menu.mainPanel.remove();
				menu.carSelect.remove();
				menu.screenState = ScreenType.LEVEL;
				menu.stage.getRoot().addActorAt(menu.getTransitionIndex(), menu.menuHud);
				menu.stage.getRoot().addActorAt(menu.getTransitionIndex(), menu.levelSelect);
				menu.menuHud.setLightVisible(false);
				menu.transition.remove();
				Gdx.input.setInputProcessor(menu.stage);
				if (!PayManager.purchased) {
					HappyPayHandler payHandler = new HappyPayHandler(menu);
					if (GameConfig.payHintMode == 3) {
						PayManager.startPay(IDNPayService.PayPoint.buy_happy, payHandler);
					} else {
						menu.stage.addActor(new PayDialog3(payHandler, IDNPayService.PayPoint.buy_happy));
					}
				}
			} else {
				// Times setScreen and setLevelAndCar separately for the log.
				long time = System.currentTimeMillis();
				GameScreens.setScreen(GameScreens.getGameScreen());
				long time2 = System.currentTimeMillis();
				GameScreens.getGameScreen().setLevelAndCar();
				long time3 = System.currentTimeMillis();
				Gdx.app.log("LoadScreen", (new StringBuilder("delta create game screen:")).append(time2 - time).append(" setLevelandCar:").append(time3 - time2).toString());
			}
			// Reset so the next startLoad begins at phase 0 again.
			loadPhase = 0;
			return;
		} else {
			elapsed += delta;
			batch.begin();
			float progress = GameScreens.getAssets().getProgress();
			float fill;
			// Fill is at least 0.05 and otherwise 1.1 times progress, capped at 1. Progress 0.5
			// gives 0.55, and anything from about 0.91 up gives a full bar.
			if (progress < 0.05F)
				fill = 0.05F;
			else {
				fill = (float) (1.1 * progress);
				if (fill > 1.0)
					fill = 1.0F;
			}
			if (loadPhase == 1)
				fill = 1.0F;
			// The background goes first, so the bar segments are drawn over it.
			this.progressBgSprite.draw(batch);
			// Bar drawn as left cap, stretched middle and right cap
			batch.draw(this.progressFgSprite.getTexture(), 212.0F, 184.0F, 0.0F, 0.0F, 15.0F,
					this.progressFgSprite.getRegionHeight(), 1.0F, 1.0F, 0.0F,
					this.progressFgSprite.getRegionX(), this.progressFgSprite.getRegionY(), 15,
					this.progressFgSprite.getRegionHeight(), false, false);
			// The middle strip is the region minus two 15 px caps, stretched horizontally by fill.
			batch.draw(this.progressFgSprite.getTexture(), 227.0F, 184.0F, 0.0F, 0.0F,
					this.progressFgSprite.getRegionWidth() - 30,
					this.progressFgSprite.getRegionHeight(), fill, 1.0F, 0.0F,
					this.progressFgSprite.getRegionX() + 15,
					this.progressFgSprite.getRegionY(),
					this.progressFgSprite.getRegionWidth() - 30,
					this.progressFgSprite.getRegionHeight(), false, false);
			// The right cap sits at the end of the scaled middle. For example, with a 200 px
			// region and fill 0.5, the middle is 85 px and the cap is at x 312.
			batch.draw(this.progressFgSprite.getTexture(),
					227.0F + (this.progressFgSprite.getRegionWidth() - 30) * fill, 184.0F, 0.0F, 0.0F,
					15.0F, this.progressFgSprite.getRegionHeight(), 1.0F, 1.0F, 0.0F,
					this.progressFgSprite.getRegionX() + this.progressFgSprite.getRegionWidth() - 15,
					this.progressFgSprite.getRegionY(), 15,
					this.progressFgSprite.getRegionHeight(), false, false);
			// The sprite rides near the bar's end: with a 200 px region and fill 0.5 it sits at x
			// 290.
			this.zombieSprite.setPosition(190.0F + this.progressFgSprite.getRegionWidth() * fill, 210.0F);
			this.zombieSprite.draw(batch);
			batch.end();
			return;
		}
	}

	@Override
	public final void resume() {
		Gdx.app.log(getClass().getName(), "resume");
	}

	@Override
	public final void show() {

		// Restarting the timer here makes the one-second minimum count from when this screen
		// appears.
		elapsed = 0.0F;

		batch.getProjectionMatrix().setToOrtho2D(0.0F, 0.0F, 800.0F, 480.0F);

		Gdx.input.setInputProcessor(this);

		SoundManager.getInstance().playMusic("data/sound/music-load.ogg", true);
	}
}
