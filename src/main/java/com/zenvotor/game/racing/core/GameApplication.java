/*
 * Entry point that libGDX drives through create, render, pause, resume and dispose. It keeps
 * itself in a static instance so other classes reach the assets, batch and screens through
 * getInstance. create sets the log level, loads saved gold, and builds the shared shader, the
 * batch and an 800 by 480 camera. It creates the AssetLoader, gives its AssetManager to
 * SoundManager, and shows either the flag loading screen or a menu load screen. Screens are
 * created on first request; dispose frees assets, sound, batch and shader and resets shared static
 * state.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.zenvotor.game.plat.IDNPayService;
import com.zenvotor.game.plat.IDNPlatApp;
import com.zenvotor.game.plat.IDNStatisticService;

/**
 * 应用程序入口
 */
public class GameApplication extends Game implements IDNPlatApp {
	
	// 静态实例变量 初始为空
	private static GameApplication instance = null;

	// 加载界面
	private LoadScreen loadScreen = null;
	
	// 主体界面
	public MenuScreen menuScreen = null;

	private SpriteBatch batch;
	private OrthographicCamera camera;
	/**
	 * Created in create and handed to the batch; disposed separately in dispose.
	 */
	public ShaderProgram shader;
	
	// 资源加载
	private AssetLoader resources = null;
	
	// 游戏主体内容
	public RacingScreen session = null;
	
	// 欢迎界面
	private LoadingFlags startScreen = null;
	
	/**
	 * Null until the matching IDNPlatApp setter is called.
	 */
	private IDNPayService payService = null;
	private IDNStatisticService statisticService = null;
	
	private void showScreen(Screen screen) {
		setScreen(screen);
	}
	
	/**
	 * 返回程序入口对象
	 * @return GameApplication
	 */
	public static GameApplication getInstance() {
		// Null until create has run.
		return instance;
	}
	
	/**
	 * 如果欢迎界面为空 构建欢迎界面
	 * 返回欢迎对象
	 * @return LoadingFlags
	 */
	private LoadingFlags getStartScreen() {
		if (startScreen == null) {
			startScreen = new LoadingFlags(this);
		}
		return startScreen;
	}
	
	/**
	 * 获取资源
	 * @return AssetManager
	 */
	public final AssetManager getAssets() {
		// Only valid between create and dispose, since resources is null outside that span.
		return resources.assetManager;
	}
	
	public final AssetLoader getResources() {
		return resources;
	}
	
	public final SpriteBatch getBatch() {
		return batch;
	}
	
	/**
	 * 构建方法 构建加载界面 欢迎界面 相机 摄影 资源管理器 音乐 等等
	 */
	@Override
	public void create() {
		// debugMode 1 logs at debug level; any other value logs errors only.
		if (GameConfig.debugMode == 1)
			Gdx.app.setLogLevel(Application.LOG_DEBUG);
		else
			Gdx.app.setLogLevel(Application.LOG_ERROR);
		
		Gdx.app.error(getClass().getName(), "GameApplication create");
		// Set first, so any code reached from the calls below that uses getInstance finds this
		// object.
		instance = this;
		GameSave.loadGold();
		
		AssetLoader2.reset();

		shader = SpriteBatch.createDefaultShader();
		// The batch holds up to 1000 sprites per flush and draws with the shared shader.
		batch = new SpriteBatch(1000, shader);
		
		// An 800 by 480 view centred at (400, 240) maps world coordinates one to one onto a screen
		// with its origin at the bottom left.
		camera = new OrthographicCamera(800, 480);
		camera.position.set(400, 240, 0);
		camera.update();

		batch.setProjectionMatrix(camera.combined);
		resources = new AssetLoader();

		// 构建音乐
		SoundManager.getInstance();
		// Gives the sound singleton the same AssetManager the loader uses.
		SoundManager.instance.assets = resources.assetManager;
		
		GameConfig2.lastLevel = 0;
		GameConfig2.currentStage = 0;
		
		// loadMode 0 shows the flag screen straight away, with the same create-once check as
		// getStartScreen. Any other mode clears loadDone, queues the menu load and then shows the
		// load screen.
		if (GameConfig.loadMode == 0) {
			if (startScreen == null) {
				startScreen = new LoadingFlags(this);
			}
			setScreen(startScreen);
		} else {
			LoadScreen.loadDone = false;
			getLoadScreen().startLoad(LoadStage.LoadMenu);
			setScreen(getLoadScreen());
		}
	}
	
	/**
	 * 获取loadScreen
	 */
	public final LoadScreen getLoadScreen() {
		if(loadScreen == null) {
			loadScreen = new LoadScreen(this);
		}
		return loadScreen;
	}
	
	/**
	 * 释放资源
	 */
	@Override
	public void dispose() {
		// Game.dispose hides the current screen before the teardown below.
		super.dispose();
		
		Gdx.app.error(getClass().getName(), "GameApplication dispose");
		
		if (resources != null) {
			// A failure while disposing assets is printed and teardown carries on.
			try {
				resources.assetManager.dispose();
				resources.assetManager = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			resources = null;
		}
		if (SoundManager.instance != null) {
			SoundManager.instance.release();
			SoundManager.instance = null;
		}
		
		AssetLoader2.reset();
		AssetLoader2.release();
		
		// 重新初始化配置类的参数
		GameConfig2.lastLevel = 0;
		GameConfig2.currentStage = 0;
		
		// Static fields outlive this instance, so the pay-wait flag is cleared here along with the
		// stage counters.
		RacingScreen.paying = false;
		
		if (batch != null) {
			batch.dispose();
			batch = null;
		}
		// The batch was handed this shader, so it does not dispose it.
		if (shader != null) {
			shader.dispose();
			shader = null;
		}
		camera = null;
		// The load screen is the only screen disposed here; the others are just dropped.
		if (loadScreen != null) {
			loadScreen.dispose();
		}
		loadScreen = null;
		menuScreen = null;
		
		loadScreen = null;
		menuScreen = null;
		
		session = null;
	}
	
	public final MenuScreen getMenuScreen() {
		if (menuScreen == null) {
			menuScreen = new MenuScreen(this);
		}
		return menuScreen;
	}
	
	/**
	 * 获取会话对象
	 * @return RacingScreen
	 */
	public final RacingScreen getSession() {
		// Created on first request and reused after that, until dispose clears it.
		if (session == null) {
			session = new RacingScreen(this);
		}
		return session;
	}
	
	public final IDNPayService getPayService() {
		return payService;
	}
	
	public final IDNStatisticService getStatisticService() {
		return statisticService;
	}

	/**
	 * 游戏状态 暂停
	 */
	@Override
	public void pause() {
		super.pause();
	}
	
	/**
	 * 游戏状态 渲染
	 */
	@Override
	public void render() {
		super.render();
	}
	
	/**
	 * 游戏状态 继续
	 */
	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public void setPayService(IDNPayService payService) {
		this.payService = payService;
	}

	@Override
	public void setStatisticService(IDNStatisticService statisticService) {
		this.statisticService = statisticService;
	}
	
}
