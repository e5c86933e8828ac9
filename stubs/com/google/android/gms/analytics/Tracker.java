/* Stand-in for Google Analytics' Tracker: logs each hit with the screen name set at that time. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
	private final String mTrackingId;
	private String mScreenName;

	Tracker(final String pTrackingId) {
		this.mTrackingId = pTrackingId;
	}

	public void setScreenName(final String pScreenName) {
		this.mScreenName = pScreenName;
	}

	public void send(final Map<String, String> pHit) {
		Log.i("Tracker", this.mTrackingId + " " + pHit.get("&t") + " " + this.mScreenName);
	}
}
