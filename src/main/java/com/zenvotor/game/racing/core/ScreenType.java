/*
 * Three screen kinds, COVER, LEVEL and CAR, with no behaviour of their own.
 */
package com.zenvotor.game.racing.core;

public  enum ScreenType{
	COVER,
	LEVEL,
	CAR;
}
