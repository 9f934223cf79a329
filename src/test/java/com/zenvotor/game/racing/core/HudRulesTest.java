package com.zenvotor.game.racing.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The star rules under the results: one star for each of DeathDialog's five, however often a reward repeats. */
public class HudRulesTest {

	@Test
	public void oneStarForEachRuleTheRunMet() {
		RaceResult.reset();
		assertEquals(0, MathUtils2.getStarCount());
		RaceResult.reward(0);
		RaceResult.reward(0);
		assertEquals(1, MathUtils2.getStarCount());
		RaceResult.reward(1);
		RaceResult.reward(2);
		RaceResult.reward(4);
		assertEquals(4, MathUtils2.getStarCount());
		RaceResult.reward(3);
		assertEquals(5, MathUtils2.getStarCount());
		RaceResult.reset();
		assertEquals(0, MathUtils2.getStarCount());
	}
}
