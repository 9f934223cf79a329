/*
 * Which tip TipPanel shows; None means no tip is up.
 */
package com.zenvotor.game.racing.core;

public enum TipType
{
	Gas, Speed, Boom, None
}
