/* Stand-in for AndEngine's Color. Nothing is drawn, so only the name is kept. */
package org.andengine.util.color;

public class Color {
	public static final Color BLACK = new Color();

	private Color() {
	}
}
