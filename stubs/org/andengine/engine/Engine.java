/*
 * Stand-in for AndEngine's Engine: it draws nothing. Its update thread ticks the scene shown about
 * 60 times a second in real time, after running the work posted with runOnUpdateThread, and it
 * hands touches on its view to that scene.
 */
package org.andengine.engine;

import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class Engine implements View.OnTouchListener {
	private final ConcurrentLinkedQueue<Runnable> mUpdateThreadRunnables = new ConcurrentLinkedQueue<Runnable>();
	private volatile Scene mScene;
	private volatile Thread mUpdateThread;

	/** Nothing is drawn, so the options are not read. */
	public Engine(final EngineOptions pEngineOptions) {
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mUpdateThreadRunnables.add(pRunnable);
	}

	public synchronized void start() {
		if (this.mUpdateThread == null) {
			this.mUpdateThread = new Thread(new Runnable() {
				@Override
				public void run() {
					long last = System.nanoTime();
					while (Thread.currentThread() == Engine.this.mUpdateThread) {
						try {
							Thread.sleep(16);
						} catch (final InterruptedException e) {
							return;
						}
						final long now = System.nanoTime();
						Engine.this.onUpdate((now - last) / 1e9f);
						last = now;
					}
				}
			}, "UpdateThread");
			this.mUpdateThread.setDaemon(true);
			this.mUpdateThread.start();
		}
	}

	/**
	 * Ends the update thread; AndEngine's stop() only pauses updates and keeps the thread.
	 */
	public synchronized void stop() {
		final Thread thread = this.mUpdateThread;
		this.mUpdateThread = null;
		if (thread != null) {
			thread.interrupt();
		}
	}

	private synchronized void onUpdate(final float pSecondsElapsed) {
		Runnable runnable;
		while ((runnable = this.mUpdateThreadRunnables.poll()) != null) {
			runnable.run();
		}
		final Scene scene = this.mScene;
		if (scene != null) {
			scene.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public synchronized boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		final Scene scene = this.mScene;
		if (scene != null) {
			// Only the action is passed on; AndEngine's touch events also carry the scene
			// position.
			scene.onSceneTouchEvent(new TouchEvent(pMotionEvent.getActionMasked()));
		}
		return true;
	}
}
