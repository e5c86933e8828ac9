/*
 * Stand-in for Google Play games services: there is no games server here, so a submitted score
 * is logged for its client.
 */
package com.google.android.gms.games;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
	public static final Leaderboards Leaderboards = new Leaderboards();

	public static final class Leaderboards {
		public void submitScore(final GoogleApiClient pClient, final String pLeaderboardId, final long pScore) {
			if (!pClient.isConnected()) {
				throw new IllegalStateException("GoogleApiClient is not connected yet.");
			}
			Log.i("Games", "submitScore " + pLeaderboardId + " " + pScore);
		}
	}
}
