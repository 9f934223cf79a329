/*
 * Lets the host give the game its statistics and pay services.
 */
package com.zenvotor.game.plat;

public interface IDNPlatApp {

	
	void setStatisticService(IDNStatisticService service);
	
	void setPayService(IDNPayService service);
	
}
