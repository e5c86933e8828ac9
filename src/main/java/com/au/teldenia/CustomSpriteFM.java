/*
 * Extends AndEngine's Sprite only with public per-dot state that the game scene reads and writes;
 * the constructor hands everything to Sprite unchanged.
 */
package com.au.teldenia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A dot of GameScene: its angle on the orbit in radians, its kind and its place in the queue.
 */
public class CustomSpriteFM extends Sprite {
	/**
	 * Tests measure orbit speed and direction from changes to this value.
	 */
	public float currentAngle=0f;
	public boolean isNorm=false;
	public boolean isBlank=false;
	public int loop=0;

	public CustomSpriteFM(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}
}
