package com.zenvotor.game.plat;

/**
 * The game's pay service: pays a pay point and tells the handler the result.
 */
public interface IDNPayService {

	void pay(PayPoint payPoint, IDNPayHandler handler);

	/** The price of a pay point in yuan, 0 when the point has none. */
	float getPrice(PayPoint payPoint);

	long elapsedRealtime();

/**
 * Each pay point has a name (returned by toString()), an integer value and a coin amount.
 */
public enum PayPoint {
	  
	  buy_super ("super", 0, 10000),
	  buy_happy ("happy", 1, 8800),
	  buy_limit ("limit", 2, 8800),
	  
	  buy_1000 ("1000", 3, 1000),
	  buy_2500 ("2500", 4, 2500),
	  buy_4000 ("4000", 5, 4000),
	  buy_6000 ("6000", 6, 6000),
	  buy_10000 ("10000", 7, 10000),
	  buy_20000 ("20000", 8, 20000),	  
	  infinite ("infinite", 9, 500),
	  
	  unlock_carall ("car", 10, 1000),
	  unlock_levelall("level", 11, 1000),
	  
	  buy_boost("boost", 12, 1000),
	  buy_gas("gas", 13, 1000),
	  buy_boom("boom", 14, 1000),

	/**
	 * none has value 99 and zero coins, outside the 0 to 14 run of the others.
	 */
	none ("none", 99, 0);

	private String name;
	private int value;
	private int coins;

	private PayPoint(String name, int value, int coins) {
	  this.name = name;
	  this.value = value;
	  this.coins = coins;
	}

	public final int getCoins()
	{
	  return this.coins;
	}
	
	public final int getValue()
	{
	  return this.value;
	}
	
	@Override
	public final String toString() {
	  return name;
	}
}
}
