/*
 * Keeps reusable FlyingPowerUp actors in a singly linked free list threaded through their nextFree
 * fields. obtain pops one, creating it first when the list is empty, and release pushes one back.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.math.Vector2;

public final class FlyingPowerUpPool
{
	public static FlyingPowerUp head;

	public static FlyingPowerUp obtain(PowerUpType type, Vector2 startBtnCenter)
	{
		if (type == null)
		{
			return null;
		}

		if (head == null)
		{
			head = new FlyingPowerUp();
		}

		FlyingPowerUp power = head;
		power.start(type, startBtnCenter);
		head = head.nextFree;
		return power;
	}

	public static void initPool()
	{
		head = new FlyingPowerUp();
	}

	public static void clear()
	{
		head = null;
	}

	public static void release(FlyingPowerUp power)
	{
		power.nextFree = head;
		head = power;
		power.reset();
	}
}
