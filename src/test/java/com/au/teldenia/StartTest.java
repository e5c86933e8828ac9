/*
 * Starts the activity at a stored level 5 and checks the level shown, the preference defaults
 * onCreate wrote and that onStart connected the Play services client.
 */
package com.au.teldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private Host host;

	@After
	public void tearDown() {
		host.close();
	}

	@Test
	public void startShowsTheGameSceneOfTheStoredLevel() {
		Host.prefs().edit().putInt("currentLevel", 5).commit();
		host = new Host();
		assertTrue(host.runUntil(() -> Host.level() != null, 2));
		assertEquals("5", Host.level());
		assertEquals("ON", Host.prefs().getString("sound", null));
		assertEquals("NO", Host.prefs().getString("replay", null));
		// connect() runs in onStart, which setup() has already called.
		assertTrue(host.activity.mGoogleApiClient.isConnected());
	}
}
