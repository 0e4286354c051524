/*
 * Static image node. The constructor crops the texture to the requested width, centred
 * horizontally, and to at most the requested height. A TileRenderer draws that region as one quad.
 * update is overridden to do nothing, so tiles never expire or update children.
 */
package com.jallelix.games.scene;

import com.jallelix.games.animation.QuadBatch;
import com.jallelix.games.texture.Texture;
import com.jallelix.games.texture.TextureRegion;

public final class Tile extends Node {

	Texture image;
	TextureRegion region;
	QuadBatch batch = new QuadBatch(1, true);
	int width;
	int height;

	public Tile(Texture image, int width, int height) {
		this(image, width, height, true);
	}

	private Tile(Texture image, int width, int height, boolean unused) {
		super(0.0f, 0.0f);
		this.image = image;
		// Example: an image 300 wide cropped to width 200 gets an x offset of 50; an image
		// narrower than the width starts at 0.
		float x = image.getWidth() > width ? (image.getWidth() - width) / 2 : 0f;
		float regionHeight = image.getHeight() < height ? image.getHeight() : height;
		this.region = new TextureRegion(image, x, 0f, width, regionHeight);
		this.width = width;
		this.height = height;
		this.renderer = new TileRenderer((byte) 0);
	}

	@Override
	public void update(float deltaTime, Updatable parent) {
		
	}

}
