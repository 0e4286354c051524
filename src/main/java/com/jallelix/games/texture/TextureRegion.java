/*
 * Converts a pixel rectangle on a texture into normalized texture coordinates.
 */
package com.jallelix.games.texture;

public final class TextureRegion
{
	public final float u1, v1, u2, v2;

	public TextureRegion (Texture texture, float x, float y, float w, float h)
	{
		float maxU = (float) texture.getWidth ();
		float maxV = (float) texture.getHeight ();
		// For a 256-pixel-wide texture, x 64 and w 32 give u1 0.25 and u2 0.375.
		u1 = x / maxU;
		v1 = y / maxV;
		u2 = (x + w) / maxU;
		v2 = (y + h) / maxV;
	}
}
