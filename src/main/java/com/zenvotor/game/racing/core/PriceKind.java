/*
 * Selects the hint message column in getPriceText by ordinal position.
 */
package com.zenvotor.game.racing.core;

public enum PriceKind {
	pay,
	sale
}
