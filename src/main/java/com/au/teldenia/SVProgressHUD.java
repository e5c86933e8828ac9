/*
 * Puts a white-on-dark TextView in the centre of the activity's content and posts its own removal
 * on the view's handler, so the message goes away with no further call.
 */
package com.au.teldenia;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A message shown in the middle of the game for some seconds.
 */
public class SVProgressHUD {

	// Shows the message without a spinner and removes it after the given seconds.
	public static void showInViewWithoutIndicator(Activity activity, String message, float seconds){
		// Must run on the main thread, because addContentView changes the view tree.
		final TextView hud=new TextView(activity);
		hud.setText(message);
		hud.setTextColor(Color.WHITE);
		// ARGB: black at 0xCC alpha, that is 204 of 255, or 80 percent.
		hud.setBackgroundColor(0xCC000000);
		hud.setGravity(Gravity.CENTER);
		hud.setPadding(24, 24, 24, 24);
		activity.addContentView(hud, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		// The delay is in milliseconds, rounded: 2.5 seconds gives 2500. Removal runs only when
		// the main looper runs.
		hud.postDelayed(new Runnable() {
			@Override
			public void run() {
				((ViewGroup) hud.getParent()).removeView(hud);
			}
		}, Math.round(seconds*1000));
	}
}
