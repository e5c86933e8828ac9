/*
 * Drives BaseActivity for the tests. The constructor builds the activity, sets it up and idles the
 * paused main looper. runUntil alternates 10 ms of looper time with 10 ms of real sleep while the
 * engine's update thread ticks on its own. The static readers look at whatever scene
 * BaseActivity.sm reports at that moment, and they return null rather than fail when a scene holds
 * no text yet. Tests store preferences before constructing a Host and call close afterwards.
 */
package com.au.teldenia;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's and the player's part under Robolectric: starts BaseActivity, keeps the main looper
 * idled while the engine and the game's timers run in real time, touches the screen and reads what
 * it shows.
 */
final class Host {
	final ActivityController<BaseActivity> controller;
	final BaseActivity activity;

	/**
	 * These are the default preferences of the Robolectric application, the same store
	 * BaseActivity reads, so values written here before a Host is built are seen by onCreate.
	 */
	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	Host() {
		// setup() runs create, start, postCreate, resume and visible, so onStart has called
		// connect before this returns.
		controller = Robolectric.buildActivity(BaseActivity.class).setup();
		activity = controller.get();
		// Robolectric's paused looper keeps posted tasks until it is idled; this runs the ones
		// that start-up posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Stops the engine's update thread. */
	void close() {
		controller.pause();
	}

	/** Runs the game until done holds or the seconds have passed; tells whether done held. */
	boolean runUntil(BooleanSupplier done, double seconds) {
		// Deadline in real nanoseconds: 2.5 seconds gives 2,500,000,000.
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (true) {
			// Each round advances the looper's clock by 10 ms but also takes at least 10 ms of
			// real time, so posted delays such as the HUD's removal elapse no faster than real
			// time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			// done is tested before the deadline, so a condition met in the last round still
			// counts as met.
			if (done.getAsBoolean()) {
				return true;
			}
			if (System.nanoTime() > end) {
				return false;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Rethrown unchecked so that callers need not declare it.
				throw new IllegalStateException(e);
			}
		}
	}

	void run(double seconds) {
		// A condition that never holds makes the run last the full time.
		runUntil(() -> false, seconds);
	}

	void touch(int action) {
		long now = SystemClock.uptimeMillis();
		// One pointer at the centre of the camera area, for example (540, 960) on a 1080 by 1920
		// display, with the same down time and event time.
		MotionEvent event = MotionEvent.obtain(now, now, action, activity.CAMERA_WIDTH / 2f, activity.CAMERA_HEIGHT / 2f, 0);
		// Dispatching through the decor view delivers the event down the view tree, as a real
		// touch would arrive.
		activity.getWindow().getDecorView().dispatchTouchEvent(event);
		event.recycle();
	}

	void tap() {
		touch(MotionEvent.ACTION_DOWN);
		touch(MotionEvent.ACTION_UP);
	}

	static Scene scene() {
		return BaseActivity.sm.getCurrScene();
	}

	/** The number in the centre circle of the GameScene shown, or null while there is none. */
	static String level() {
		Scene scene = scene();
		// Also null before GameScene has put its text on the circle; LevelModesTest relies on this
		// while an instruction shows.
		Entity circle = scene instanceof GameScene ? ((GameScene) scene).circleBackground : null;
		if (circle == null || circle.getChildCount() == 0) {
			return null;
		}
		return ((Text) circle.getChildByIndex(0)).getText().toString();
	}

	/** The word on the success or fail scene shown, or null while a GameScene shows. */
	static String word() {
		Scene scene = scene();
		// Success and fail scenes hold their word as their only child.
		if (scene instanceof GameScene || scene.getChildCount() == 0) {
			return null;
		}
		return ((Text) scene.getChildByIndex(0)).getText().toString();
	}

	/** The message the HUD shows over the game, or null. */
	String hud() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			// The first TextView in the content frame is taken as the message, because
			// SVProgressHUD adds its TextView there through addContentView.
			if (content.getChildAt(i) instanceof TextView) {
				return ((TextView) content.getChildAt(i)).getText().toString();
			}
		}
		return null;
	}

	/** The dots of the scene shown. */
	static List<CustomSpriteFM> dots() {
		List<CustomSpriteFM> dots = new ArrayList<>();
		Entity scene = scene();
		for (int i = 0; i < scene.getChildCount(); i++) {
			if (scene.getChildByIndex(i) instanceof CustomSpriteFM) {
				dots.add((CustomSpriteFM) scene.getChildByIndex(i));
			}
		}
		return dots;
	}

	/** The blank dots of the scene shown, which orbit from the start. */
	static List<CustomSpriteFM> blanks() {
		List<CustomSpriteFM> blanks = dots();
		// The list is a new one from dots(), so removing from it changes no scene.
		blanks.removeIf(dot -> dot.getTag() != 10);
		return blanks;
	}
}
