/* Stand-in for AndEngine's Background: the colour that fills a scene, channels from 0 to 1. Nothing is drawn, so only red and green, which tell a pass from a fail, are kept. */
package org.andengine.entity.scene.background;

public class Background {
	private final float mRed;
	private final float mGreen;

	public Background(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
	}

	public float getRed() {
		return this.mRed;
	}

	public float getGreen() {
		return this.mGreen;
	}
}
