/* Stand-in for AndEngine's Camera: the part of the scene that is shown. Nothing is drawn. */
package org.andengine.engine.camera;

public class Camera {
	/**
	 * The bounds are dropped here, unlike AndEngine's Camera, which keeps them.
	 */
	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
	}
}
