/* Stand-in for AndEngine's Music: there is no sound device, so it logs each play and stop. */
package org.andengine.audio.music;

import android.util.Log;

public class Music {
	private final String mAssetPath;

	Music(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public void play() {
		Log.i("Music", "play " + this.mAssetPath);
	}

	public void stop() {
		Log.i("Music", "stop " + this.mAssetPath);
	}
}
