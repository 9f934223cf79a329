/*
 * Orders RoadSegments by comparing one segment's left edge with the other's right edge.
 */
package com.zenvotor.game.racing.core;

import java.util.Comparator;

final class SegmentComparator implements Comparator {
	private static int compareSegments(final RoadSegment roadSegment,
			final RoadSegment roadSegment2) {
		// The float difference is truncated toward zero. For example, minX 100.7 against maxX
		// 100.2 gives 0.5, so the result is 0.
		return (int) (roadSegment.minX - roadSegment2.maxX);
	}

	@Override
	public final int compare(Object o, Object o2) {
		return compareSegments((RoadSegment) o,(RoadSegment) o2);
	}
}
