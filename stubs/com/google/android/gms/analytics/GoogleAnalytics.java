/* Stand-in for Google Analytics: there is no analytics server here; its trackers log what they are sent. */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	private static GoogleAnalytics sInstance;

	public static synchronized GoogleAnalytics getInstance(final Context pContext) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	public Tracker newTracker(final String pTrackingId) {
		return new Tracker(pTrackingId);
	}
}
