/*
 * Runs the game once as a manual tool and asserts nothing. It parses the system properties, then
 * in each runUntil round presses or releases when the elapsed time enters or leaves a touch
 * window. Each round it prints the scene and the HUD when they change, along with every new log
 * line under the listed tags. The condition always returns false, so the run lasts the full
 * seconds; the preferences are printed after close.
 */
package com.au.teldenia;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game with Robolectric as its host (see README): -Dlevel sets the stored level first,
 * -Dseconds how long it runs, -Dtouches the presses as start-end seconds, e.g. 1-2.5,4-4.1. It
 * prints each scene shown, each HUD message, what the stand-ins log and the stored preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	private static final List<String> TAGS = Arrays.asList("Tracker", "Games", "Music", "Sound");

	@Test
	public void play() {
		if (System.getProperty("level") != null) {
			// Stored before the Host is built, so onCreate and the first GameScene read it.
			Host.prefs().edit().putInt("currentLevel", Integer.parseInt(System.getProperty("level"))).commit();
		}
		double seconds = Double.parseDouble(System.getProperty("seconds", "6"));
		List<double[]> touches = new ArrayList<>();
		// Entries without text, such as those from an unset property, are skipped; an entry not in
		// start-end form throws.
		for (String touch : System.getProperty("touches", "").split(",")) {
			if (!touch.isEmpty()) {
				String[] times = touch.split("-");
				touches.add(new double[] {Double.parseDouble(times[0]), Double.parseDouble(times[1])});
			}
		}
		Host host = new Host();
		// Elapsed time counts from here, after start-up, so touch windows are measured from the
		// moment the activity is ready.
		long start = System.nanoTime();
		String[] shown = new String[2];
		int[] logged = {0};
		boolean[] down = {false};
		host.runUntil(() -> {
			double now = (System.nanoTime() - start) / 1e9;
			boolean hold = false;
			for (double[] touch : touches) {
				// Windows include their start and exclude their end; overlapping windows merge,
				// because the press holds while any window contains now.
				hold |= now >= touch[0] && now < touch[1];
			}
			// Only a change sends an event, so each window produces one down and one up, not one
			// per round.
			if (hold != down[0]) {
				down[0] = hold;
				host.touch(hold ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP);
				System.out.printf("%5.2f s  %s%n", now, hold ? "touch down" : "touch up");
			}
			// The word tells the success scene from the fail scene; a GameScene without its level
			// text yet is printed bare.
			String scene = !(Host.scene() instanceof GameScene) ? ("NEXT".equals(Host.word()) ? "success scene " : "fail scene ") + Host.word()
					: Host.level() == null ? "GameScene" : "GameScene level " + Host.level();
			String hud = host.hud();
			if (!scene.equals(shown[0])) {
				System.out.printf("%5.2f s  %s%n", now, scene);
			}
			// A HUD is printed when it appears or changes; its removal is not printed.
			if (hud != null && !hud.equals(shown[1])) {
				System.out.printf("%5.2f s  HUD: %s%n", now, hud);
			}
			shown[0] = scene;
			shown[1] = hud;
			List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
			// logged keeps the index of the next unseen log line across rounds, so each line is
			// printed once.
			for (; logged[0] < logs.size(); logged[0]++) {
				if (TAGS.contains(logs.get(logged[0]).tag)) {
					System.out.printf("%5.2f s  %s: %s%n", now, logs.get(logged[0]).tag, logs.get(logged[0]).msg);
				}
			}
			return false;
		}, seconds);
		host.close();
		// TreeMap sorts the preferences by key so the output is stable.
		System.out.println("preferences: " + new TreeMap<>(Host.prefs().getAll()));
	}
}
