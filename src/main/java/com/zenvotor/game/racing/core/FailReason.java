/*
 * Reasons a run can end. FuelGauge reports OutOfOil to the HUD when fuel drops below zero.
 */
package com.zenvotor.game.racing.core;

public enum FailReason {
	DriverDown, OutOfOil
}
