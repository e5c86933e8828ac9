/*
 * Checks audio and screen reports through log lines. With sound ON, a GameScene starts the music,
 * and failing stops it before the fail sound; with sound OFF, nothing plays. Each GameScene sends
 * a screen view named with its level. played keeps only the Music and Sound lines, in log order.
 */
package com.au.teldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
	private Host host;

	@After
	public void tearDown() {
		host.close();
	}

	/** What the music and the sounds logged, in order. */
	private static List<String> played() {
		List<String> played = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.equals("Music") || item.tag.equals("Sound")) {
				played.add(item.msg);
			}
		}
		return played;
	}

	private void failLevel2() {
		Host.prefs().edit().putInt("currentLevel", 2).commit();
		host = new Host();
		// Only starts level 2; the tests then wait for the fail scene, which comes without any
		// touch.
		assertTrue(host.runUntil(() -> Host.level() != null, 1));
		host.run(0.5);
	}

	@Test
	public void withSoundOnTheMusicPlaysUntilTheFailSound() {
		failLevel2();
		assertEquals(List.of("play mfx/music.wav"), played());
		assertTrue(host.runUntil(() -> "RETRY".equals(Host.word()), 6));
		assertEquals(List.of("play mfx/music.wav", "stop mfx/music.wav", "play sfx/fail.wav"), played());
	}

	@Test
	public void withSoundOffNothingPlays() {
		// Stored before the Host is built; onCreate keeps it because it writes only missing keys.
		Host.prefs().edit().putString("sound", "OFF").commit();
		failLevel2();
		assertTrue(host.runUntil(() -> "RETRY".equals(Host.word()), 6));
		assertEquals(List.of(), played());
	}

	@Test
	public void eachGameSceneSendsAScreenViewForItsLevel() {
		Host.prefs().edit().putInt("currentLevel", 7).commit();
		host = new Host();
		// The tracker id, hit type and screen name are read from the first Tracker log line, which
		// the level 7 GameScene sends.
		assertEquals("UA-00000000-0 screenview auGameDroidL7", ShadowLog.getLogsForTag("Tracker").get(0).msg);
	}
}
