/* Stand-in for AndEngine's Music: there is no sound device, so it logs each play and stop. */
package org.andengine.audio.music;

import android.util.Log;

public class Music {
	private final String mAssetPath;
	private boolean mPlaying;

	Music(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void play() {
		this.mPlaying = true;
		Log.i("Music", "play " + this.mAssetPath);
	}

	public void stop() {
		this.mPlaying = false;
		Log.i("Music", "stop " + this.mAssetPath);
	}
}
