/* Stand-in for AndEngine's TextureManager. Nothing is drawn, so it holds no textures. */
package org.andengine.opengl.texture;

public class TextureManager {
}
