/*
 * Checks what passing a level stores: normally the next level and a submitted score; in replay
 * mode only the replay level; and past the last level, a message followed by the success scene.
 * The Games client writes its submissions to the log under the tag Games, so scoreSubmitted reads
 * ShadowLog, which Robolectric resets between tests.
 */
package com.au.teldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PassTest {
	private Host host;

	@After
	public void tearDown() {
		host.close();
	}

	private static boolean scoreSubmitted() {
		return !ShadowLog.getLogsForTag("Games").isEmpty();
	}

	@Test
	public void passingSavesTheNextLevelSubmitsItAndATapPlaysIt() {
		// Level 0, where a fresh start begins, has no dots and passes at once.
		host = new Host();
		assertTrue(host.runUntil(() -> "NEXT".equals(Host.word()), 3));
		assertEquals(1, Host.prefs().getInt("currentLevel", 0));
		// The leaderboard id and the score, which equals the new level, are read from the first
		// log line under Games.
		assertEquals("submitScore LEADERBOARD_ID_PLACEHOLDER 1", ShadowLog.getLogsForTag("Games").get(0).msg);

		// The tap lands on the success scene, whose press shows a new GameScene that reads the
		// saved level 1.
		host.tap();
		assertTrue(host.runUntil(() -> "1".equals(Host.level()), 3));
	}

	@Test
	public void replayRaisesTheReplayLevelOnlyAndEndsAtTheCurrentLevel() {
		Host.prefs().edit().putInt("currentLevel", 7).putInt("replayLevel", 0).putString("replay", "YES").commit();
		host = new Host();
		assertTrue(host.runUntil(() -> "NEXT".equals(Host.word()), 3));
		assertEquals(1, Host.prefs().getInt("replayLevel", 0));
		assertEquals(7, Host.prefs().getInt("currentLevel", 0));
		assertEquals("YES", Host.prefs().getString("replay", null));
		host.close();

		// Once replayLevel passes currentLevel (from 0 to 1 against 0 here), replay goes back to
		// NO, and still no score is sent.
		Host.prefs().edit().putInt("currentLevel", 0).putInt("replayLevel", 0).commit();
		host = new Host();
		assertTrue(host.runUntil(() -> "NEXT".equals(Host.word()), 3));
		assertEquals(1, Host.prefs().getInt("replayLevel", 0));
		assertEquals(0, Host.prefs().getInt("currentLevel", 0));
		assertEquals("NO", Host.prefs().getString("replay", null));
		assertFalse(scoreSubmitted());
	}

	@Test
	public void pastTheLastLevelAMessageShowsThenTheSuccessScene() {
		// At 151 the message must show within 1 s and the success scene within a further 4 s, with
		// the level left unchanged.
		Host.prefs().edit().putInt("currentLevel", 151).commit();
		host = new Host();
		assertTrue(host.runUntil(() -> host.hud() != null, 1));
		assertEquals("YOU'RE AWESOME! NEW LEVELS COMING! TRULY, THANKS FOR PLAYING AU!", host.hud());
		assertTrue(host.runUntil(() -> "NEXT".equals(Host.word()), 4));
		assertEquals(151, Host.prefs().getInt("currentLevel", 0));
		assertFalse(scoreSubmitted());
	}
}
