/*
 * Drawable that copies a Tile's texture, region, batch, size and z-order in attach. draw renders
 * the region with that batch as a single quad: bind the texture, add the quad, flush.
 */
package com.jallelix.games.scene;

import com.jallelix.games.animation.QuadBatch;
import com.jallelix.games.texture.Texture;
import com.jallelix.games.texture.TextureRegion;

import javax.microedition.khronos.opengles.GL10;

final class TileRenderer extends Drawable {
	private Texture image;
	private TextureRegion region;
	private QuadBatch batch;
	private int width;
	private int height;

	private TileRenderer() {
	}

	@Override
	public final void attach(final Node node) {
		final Tile that = (Tile) node;
		this.image = that.image;
		this.region = that.region;
		this.batch = that.batch;
		this.width = that.width;
		this.height = that.height;
		this.zOrder = that.zOrder;
	}

	@Override
	public final void draw(final GL10 gl, final float x, final float y) {
		if (this.batch != null) {
			this.batch.bindTexture(gl, this.image);
			// The quad is placed at the origin with the tile's width and height.
			this.batch.addQuad(0.0f, 0.0f, this.width, this.height, this.region);
			this.batch.flush(gl);
		}
	}

	/**
	 * Constructor that Tile calls; the byte argument is ignored.
	 */
	TileRenderer(final byte b) {
		this();
	}
}
