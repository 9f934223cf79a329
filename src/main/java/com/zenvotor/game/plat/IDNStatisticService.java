package com.zenvotor.game.plat;

import java.util.HashMap;

/**
 * Lets the game report pays, purchases, events and levels to the host's statistics.
 */
public interface IDNStatisticService {

	void pay(double items, double price, int source);

	void buy(String item, int number, double price);

	void use(String item, int number, double price);

	void event(String eventID, int num);

	void event(String eventID, String labelName);

	void event(String eventID, HashMap kvs);

	void event(String eventID, HashMap kvs, int coin);

	void startLevel(String level);

	void finishLevel(String level);

	void failLevel(String level);

	void bonus(double coins, int source);

}
