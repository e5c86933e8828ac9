/*
 * Checks level behaviours by storing a level, starting the activity and watching a blank dot in
 * real time: the instruction HUD, alternating direction, fading, stopping and restarting, growing
 * blanks, and the spacing of blanks. Each test owns one Host, which tearDown closes. startLevel
 * waits up to 3 s for the level number, runs 50 ms more and returns the first blank. changes
 * counts how often a sampled value differs from the one before, so the results depend on the 10 ms
 * rounds of runUntil.
 */
package com.au.teldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelModesTest {
	private Host host;

	@After
	public void tearDown() {
		host.close();
	}

	private CustomSpriteFM startLevel(int level) {
		Host.prefs().edit().putInt("currentLevel", level).commit();
		host = new Host();
		// The level text shows only after any instruction, so the test waits for it instead of
		// reading it at once.
		assertTrue(host.runUntil(() -> Host.level() != null, 3));
		host.run(0.05);
		return Host.blanks().get(0);
	}

	/** Counts the changes of a value over the seconds given, stopping at the count wanted. */
	private int changes(Supplier<Object> value, int wanted, double seconds) {
		// One-element arrays, because the lambda may capture only effectively final locals but
		// must update these.
		Object[] last = {value.get()};
		int[] count = {0};
		host.runUntil(() -> {
			Object now = value.get();
			// Compares with equals, so boxed samples compare by value; a null sample throws.
			if (!now.equals(last[0])) {
				count[0]++;
			}
			last[0] = now;
			// Reaching wanted ends the run early; otherwise it runs the full time and returns the
			// smaller count.
			return count[0] >= wanted;
		}, seconds);
		return count[0];
	}

	@Test
	public void anInstructionShowsOnItsLevelAndTheDotsStartAfterIt() {
		Host.prefs().edit().putInt("currentLevel", 4).commit();
		host = new Host();
		assertEquals("NEW! AVOID BLANK DOTS", host.hud());
		assertNull(Host.level());
		// The level number must replace the blank circle within 2.5 s, and the HUD must go within
		// a further 3 s.
		assertTrue(host.runUntil(() -> "4".equals(Host.level()), 2.5));
		assertTrue(host.runUntil(() -> host.hud() == null, 3));
		host.close();

		Host.prefs().edit().putInt("currentLevel", 5).commit();
		host = new Host();
		// A new Host makes onCreate read level 5, which starts with its number and no HUD.
		assertNotNull(Host.level());
		assertNull(host.hud());
	}

	@Test
	public void alternateDirectionReversesTheOrbitEveryPeriod() {
		CustomSpriteFM blank = startLevel(13);
		float[] angle = {blank.currentAngle};
		host.run(0.05);
		// The first direction is judged from a 50 ms sample; later samples that have not moved
		// keep the last direction.
		boolean[] increasing = {blank.currentAngle > angle[0]};
		// Two flips within 2 s, for example increasing, then decreasing, then increasing again.
		assertEquals(2, changes(() -> {
			if (blank.currentAngle != angle[0]) {
				increasing[0] = blank.currentAngle > angle[0];
			}
			angle[0] = blank.currentAngle;
			return increasing[0];
		}, 2, 2));
	}

	@Test
	public void fadeHidesAndShowsTheDots() {
		CustomSpriteFM blank = startLevel(22);
		// Visibility must turn off and then on again, which is two changes, within 1.5 s.
		assertEquals(2, changes(blank::isVisible, 2, 1.5));
	}

	@Test
	public void canStopHaltsTheDotsThenRestoresTheirSpeed() {
		CustomSpriteFM blank = startLevel(31);
		// By 0.2 s the dots are expected to be halted: the angle must then stay exactly the same
		// for 0.5 s and move again within 1.5 s.
		host.run(0.2);
		float stopped = blank.currentAngle;
		host.run(0.5);
		assertEquals(stopped, blank.currentAngle, 0f);
		assertTrue(host.runUntil(() -> blank.currentAngle != stopped, 1.5));
	}

	@Test
	public void expandBlanksGrowsTheBlankDotsAndShrinksThemBack() {
		CustomSpriteFM blank = startLevel(21);
		// Scale at which the blank is 6 percent of the camera width: 1080 px and a 64 px wide
		// texture give 1.0125, so it must pass 1.1025 and then drop below 1.0225.
		float base = host.activity.CAMERA_WIDTH * 0.06f / blank.getWidth();
		assertTrue(host.runUntil(() -> blank.getScaleX() > base + 0.09f, 1.5));
		assertTrue(host.runUntil(() -> blank.getScaleX() < base + 0.01f, 1));
	}

	@Test
	public void oddDivisionsSpaceTheBlanksByDiviThru() {
		startLevel(26);
		List<CustomSpriteFM> blanks = Host.blanks();
		assertEquals(3, blanks.size());
		for (int i = 1; i < blanks.size(); i++) {
			// Neighbouring blanks must differ by 6.2/13, about 0.477 radians, within 0.001.
			assertEquals(6.2f / 13, blanks.get(i - 1).currentAngle - blanks.get(i).currentAngle, 1e-3f);
		}
	}
}
