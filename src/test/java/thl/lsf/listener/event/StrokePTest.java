/*
 * Checks how StrokeP.xy60 classifies finger paths, given as start and end points plus parallel x
 * and y vectors. A tap gives 0, a straight stroke gives its direction code 1 to 8, a stroke with
 * one corner gives both codes (first leg, then second), and a loop gives 100. Paths come from
 * classify, which steps 20 px at a time, or from literal values in path. xy90 is checked on a
 * stroke that doubles back along its chord.
 */
package thl.lsf.listener.event;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

/** GestureEvent hands every finished touch to StrokeP.xy60; these are paths as a finger draws them. */
public class StrokePTest {

	/**
	 * Index d steps by (DX[d], DY[d]), so 1 moves left, 5 right, 3 and 7 vertically, and the even
	 * codes diagonally. Index 0 stays put.
	 */
	private static final int[] DX = {0, -1, -1, 0, 1, 1, 1, 0, -1};
	private static final int[] DY = {0, 0, -1, -1, -1, 0, 1, 1, 1};

	/** From (100, 100), 60 px in each direction of dirs, a point every 20 px. */
	private int classify(int... dirs) {
		Vector<Float> xs = new Vector<Float>();
		Vector<Float> ys = new Vector<Float>();
		float x = 100, y = 100;
		xs.add(x);
		ys.add(y);
		for (int d : dirs) {
			for (int i = 0; i < 3; i++) {
				xs.add(x += DX[d] * 20);
				ys.add(y += DY[d] * 20);
			}
		}
		// With no directions the path would hold a single point, so repeating it makes a two-point
		// tap of zero length.
		if (dirs.length == 0) {
			xs.add(x);
			ys.add(y);
		}
		// The start and end passed here always equal the path's first and last points.
		return StrokeP.xy60(xs.get(0), ys.get(0), x, y, xs, ys);
	}

	@Test
	public void straightStrokesGiveTheirDirectionAndATapGivesZero() {
		assertEquals(0, classify());
		for (int d = 1; d <= 8; d++) {
			assertEquals(d, classify(d));
		}
	}

	/** A fast swipe reaches GestureEvent as two or three points. */
	@Test
	public void aFastSwipeKeepsItsDirection() {
		assertEquals(5, StrokeP.xy60(100, 100, 160, 100, path(100, 160), path(100, 100)));
		assertEquals(7, StrokeP.xy60(100, 100, 100, 160, path(100, 100, 100), path(100, 120, 160)));
	}

	/** Right to 220 and back to 180 along the same line: no point lies off the chord. */
	@Test
	public void xy90LooksOnlyAtPointsOffTheChord() {
		assertEquals(-1, StrokeP.xy90(100, 100, 180, 100, path(100, 120, 140, 160, 180, 200, 220, 200, 180),
				path(100, 100, 100, 100, 100, 100, 100, 100, 100)));
	}

	private static Vector<Float> path(float... values) {
		Vector<Float> v = new Vector<Float>();
		for (float f : values) v.add(f);
		return v;
	}

	@Test
	public void oneCornerGivesBothDirections() {
		// Codes read first leg, then second: right (5) then 8 gives 58.
		assertEquals(58, classify(5, 8));
		assertEquals(51, classify(5, 1));
		assertEquals(84, classify(8, 4));
	}

	@Test
	public void aLoopIsACurve() {
		Vector<Float> xs = new Vector<Float>();
		Vector<Float> ys = new Vector<Float>();
		for (int a = 0; a <= 350; a += 10) {
			xs.add((float) (140 - 40 * Math.cos(Math.toRadians(a))));
			ys.add((float) (100 + 40 * Math.sin(Math.toRadians(a))));
		}
		int last = xs.size() - 1;
		// The circle of radius 40 around (140, 100) starts at (100, 100) and stops 10 degrees
		// short, near (100.6, 93.1), so its ends nearly meet.
		assertEquals(100, StrokeP.xy60(xs.get(0), ys.get(0), xs.get(last), ys.get(last), xs, ys));
	}
}
