/*
 * Kinds of power-up; FlyingPowerUp and UiFactory handle only Boom, Gas and Speed.
 */
package com.zenvotor.game.racing.core;

public enum PowerUpType
{
	Boom, Gas, Power, Speed, Revive, Infinite
}
