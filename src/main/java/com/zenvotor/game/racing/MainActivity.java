/*
 * Hosts the libGDX racing game as an Android activity. onCreate sets up the engine, builds the pay
 * and statistics services, hands them to the game, then starts the pay library. Resume and pause
 * are forwarded to the statistics service. The back key and exitGame end the app. A static
 * reference to the running activity lets exitGame and the pay library reach it.
 */
package com.zenvotor.game.racing;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.zenvotor.game.common.StatsServiceImpl;
import com.zenvotor.game.racing.core.GameApplication;
import com.zenvotor.game.racing.core.MainMenuPanel;
import com.zenvotor.game.racing.core.LoadingFlags;
import com.zenvotor.game.racing.skymobi.SkyPayServiceImpl;
import com.util.pay.PayUtil;

public class MainActivity extends AndroidApplication {

	private GameApplication gameApp = null;

	private SkyPayServiceImpl payService = null;
	private StatsServiceImpl statsService = null;
	
	private long lastBackTime = 0;

	public static MainActivity sContext;

	/**
	 * Back is consumed here and exits only when loading is done and the main menu is showing; other
	 * keys, such as volume, go on to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
         case KeyEvent.KEYCODE_BACK:
          	if(!LoadingFlags.isLoading){
          		if(MainMenuPanel.mainmenuPage){
          			PayUtil.exitGame();
          		}
          	}
          	break;
         default:
          	return super.onKeyDown(keyCode, event);
		}
	  return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set first so the static exitGame can finish this activity later.
		MainActivity.sContext = this;
		
		Log.e(getClass().getName(), "on Game Create");
		
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useWakelock = false;
		cfg.hideStatusBar = true;
		cfg.useAccelerometer = false;
		cfg.useCompass = false;

		gameApp = new GameApplication();
		
		initialize(gameApp, cfg);

		payService = new SkyPayServiceImpl(this);
		statsService = new StatsServiceImpl(this);

		gameApp.setPayService(payService);
		gameApp.setStatisticService(statsService);
		
		PayUtil.initPay(sContext);

	}
	
	/**
	 * Stops libGDX, finishes the activity, then kills the process. It relies on onCreate having
	 * set sContext; otherwise finish throws a NullPointerException.
	 */
	public static void exitGame(){
		Gdx.app.exit();
	  MainActivity.sContext.finish();
	  System.exit(0);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Android calls onResume only after onCreate, so statsService is already set here.
		statsService.onResume();
		Log.e(getClass().getName(), "on Game Resume");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		statsService.onPause();
		Log.e(getClass().getName(), "on Game Pause");
	}
	

}
