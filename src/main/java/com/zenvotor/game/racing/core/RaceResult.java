package com.zenvotor.game.racing.core;

/**
 * What the current run has earned, from the rewards GameHudStage.showReward shows: perfect is 1
 * once the run set a record, score, fuel, oil and time count the fly, flip, milestone and pk
 * rewards. Each of the five lights one star.
 */
public final class RaceResult {
	public static int perfect;
	public static int score;
	public static int fuel;
	public static int oil;
	public static int time;

	private RaceResult() {
	}

	/** index as in showReward: 0 fly, 1 flip, 2 milestone, 3 record, 4 pk. */
	public static void reward(int index) {
		if (index == 0) {
			score++;
		} else if (index == 1) {
			fuel++;
		} else if (index == 2) {
			oil++;
		} else if (index == 3) {
			perfect = 1;
		} else if (index == 4) {
			time++;
		}
	}

	public static void reset() {
		perfect = 0;
		score = 0;
		fuel = 0;
		oil = 0;
		time = 0;
	}
}
