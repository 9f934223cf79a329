package com.zenvotor.game.racing.core;

import java.util.ArrayList;

/**
 * The ground friction of each stage, and the spawn filter of the current stage: nothing is
 * spawned over a bridge of its _b map, where there is no ground to stand on.
 */
public final class FrictionTable {
	public static float[] stageFriction = { 0.9f, 0.8f, 0.5f, 0.7f };

	private ArrayList spans = new ArrayList();

	public FrictionTable() {
		this(TrackSegment.loadBackLayers(GameConfig2.currentStage));
	}

	FrictionTable(ArrayList backLayers) {
		for (Object layer : backLayers) {
			for (Object item : ((BackgroundMap) layer).entries) {
				BackgroundMap.Entry entry = (BackgroundMap.Entry) item;
				if (!entry.auto && entry.name.equals("bridge")) {
					spans.add(entry.xs);
				}
			}
		}
	}

	/** x is in stage pixels; a bridge blocks from its first to its last x, both included. */
	public final boolean isBlockedAt(float x) {
		for (Object span : spans) {
			float[] xs = (float[]) span;
			if (x >= xs[0] && x <= xs[xs.length - 1]) {
				return true;
			}
		}
		return false;
	}
}
