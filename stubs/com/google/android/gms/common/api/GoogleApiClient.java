/*
 * Stand-in for Google Play services' GoogleApiClient: there is no sign-in service here, so the
 * client counts as connected once connect() is called.
 */
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
	private boolean mConnected;

	public static class Builder {
		public Builder(final Context pContext) {
		}

		public GoogleApiClient build() {
			return new GoogleApiClient();
		}
	}

	public void connect() {
		// The real connect() only starts an asynchronous connection.
		this.mConnected = true;
	}

	public boolean isConnected() {
		return this.mConnected;
	}
}
