/*
 * Implements the game's statistics interface, keeping the Android context only so getOperator can
 * look up the carrier through MixUtils. Only pay, the coin-taking event and getOperator have
 * bodies; every other hook accepts the call and does nothing.
 */
package com.zenvotor.game.common;

import android.content.Context;

import com.zenvotor.game.plat.IDNStatisticService;

import java.util.HashMap;

public class StatsServiceImpl implements IDNStatisticService {

	private Context context = null;
	
	public StatsServiceImpl(Context context) {
		this.context = context;
	}
	
	public void onResume() {
	}

	public void onPause() {
	}
	
	@Override
	public void pay(double items, double price, int source) {
		  // A source below 1 (0 or negative) falls back to the carrier code, so source 0 gives 5,
		  // 6, 7 or 99.
		  int payType =  source <1  ? getOperator(): source;
	}

	@Override
	public void buy(String item, int number, double price) {
	}

	@Override
	public void use(String item, int number, double price) {
	}

	@Override
	public void event(String eventID, int num) {
	}

	@Override
	public void event(String eventID, String labelName) {
	}

	@Override
	public void event(String eventID, HashMap kvs) {
	}
	
	
	@Override
	public void event(String eventID, HashMap kvs,int coin) {
	  // Writes into the caller's own map, so the coin count stays in kvs after the call.
	  kvs.put("__ct__",String.valueOf(coin));
	}

	@Override
	public void startLevel(String level) {
	}

	@Override
	public void finishLevel(String level) {
	}

	@Override
	public void failLevel(String level) {
	}

	@Override
	public void bonus(double coins, int source) {
	}

	/**
	 * The carrier strings are distinct, so at most one check matches; "cucc" gives 6 and any other
	 * string keeps 99.
	 */
	public int getOperator() {
	  int operator=99;
	  String carrier=MixUtils.getOperator(this.context);
    
    if(carrier.equals("cmcc"))
	    operator=5;
  	
  	if(carrier.equals("cucc"))
	    operator=6;
  	
  	if(carrier.equals("ctcc"))
	    operator=7;
  	return operator;
	}
	
	
	
}
