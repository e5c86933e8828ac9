/*
 * Plays levels through touches. The first test starts level 4 and checks the two visible blanks
 * and the lines from the dots to the centre circle, then that holding a press makes a blank travel
 * further. The second starts level 2 and waits for a GameScene background with red above 1 and no
 * green, then for every dot to fall below the camera's bottom edge, then for the fail scene; a tap
 * must retry the same level. travelled measures angle moved in real time, so speeds are compared
 * with a margin.
 */
package com.au.teldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.scene.background.Background;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	private Host host;

	@After
	public void tearDown() {
		host.close();
	}

	private float travelled(CustomSpriteFM dot, double seconds) {
		float before = dot.currentAngle;
		host.run(seconds);
		// Absolute, so the direction of the orbit does not matter.
		return Math.abs(dot.currentAngle - before);
	}

	@Test
	public void holdingSpeedsTheDotsUpAndBlanksOrbitFromTheStart() {
		Host.prefs().edit().putInt("currentLevel", 4).commit();
		host = new Host();
		assertTrue(host.runUntil(() -> Host.level() != null, 3));
		host.run(0.1);
		GameScene scene = (GameScene) Host.scene();
		// Blanks orbit from the start, so they are present and visible 0.1 s after the level text.
		List<CustomSpriteFM> blanks = Host.blanks();
		assertEquals(2, blanks.size());
		for (CustomSpriteFM blank : blanks) {
			assertTrue(blank.isVisible());
		}
		List<Line> lines = new ArrayList<>();
		for (int i = 0; i < scene.getChildCount(); i++) {
			Entity child = scene.getChildByIndex(i);
			if (child instanceof Line) {
				lines.add((Line) child);
			}
		}
		assertEquals(2, lines.size());
		// Centre of the circle from its top-left position plus half its size; the second end of
		// each line must lie there within 0.01 px.
		float centreX = scene.circleBackground.getX() + scene.circleBackground.getWidth() / 2;
		float centreY = scene.circleBackground.getY() + scene.circleBackground.getHeight() / 2;
		for (Line line : lines) {
			assertEquals(centreX, line.getX2(), 0.01f);
			assertEquals(centreY, line.getY2(), 0.01f);
		}

		// A second press before the release: the release lets go of both, so the dots run free.
		host.touch(MotionEvent.ACTION_DOWN);
		host.touch(MotionEvent.ACTION_DOWN);
		host.touch(MotionEvent.ACTION_UP);
		// Free speed: 0.45 s of travel after both presses have been released.
		float free = travelled(blanks.get(0), 0.45);
		host.touch(MotionEvent.ACTION_DOWN);
		// The held measurement starts 0.6 s after the press.
		host.run(0.6);
		float held = travelled(blanks.get(0), 0.45);
		host.touch(MotionEvent.ACTION_UP);
		// For example, a free 0.5 radians needs more than 0.75 held; the message reports both
		// values on failure.
		assertTrue("held " + held + " free " + free, held > 1.5f * free);
	}

	@Test
	public void touchingDotsFailTheLevelAndATapRetriesIt() {
		Host.prefs().edit().putInt("currentLevel", 2).commit();
		host = new Host();
		assertTrue(host.runUntil(() -> {
			Background background = Host.scene().getBackground();
			return Host.scene() instanceof GameScene && background.getRed() > 1 && background.getGreen() == 0;
		}, 6));
		List<CustomSpriteFM> dots = Host.dots();
		assertTrue(host.runUntil(() -> {
			for (CustomSpriteFM dot : dots) {
				// Every captured dot must have y at or past CAMERA_HEIGHT; dots added later are
				// not checked.
				if (dot.getY() < host.activity.CAMERA_HEIGHT) {
					return false;
				}
			}
			return true;
		}, 2));
		assertTrue(host.runUntil(() -> "RETRY".equals(Host.word()), 2));
		// A failure keeps the stored level, so the retry shows level 2 again.
		assertEquals(2, Host.prefs().getInt("currentLevel", 0));

		host.tap();
		assertTrue(host.runUntil(() -> "2".equals(Host.level()), 2));
	}
}
