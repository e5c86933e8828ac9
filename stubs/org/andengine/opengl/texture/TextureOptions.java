/* Stand-in for AndEngine's TextureOptions. Nothing is drawn, so only the name is kept. */
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	private TextureOptions() {
	}
}
