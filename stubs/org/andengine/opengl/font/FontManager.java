/* Stand-in for AndEngine's FontManager. Nothing is drawn, so it holds no fonts. */
package org.andengine.opengl.font;

public class FontManager {
}
