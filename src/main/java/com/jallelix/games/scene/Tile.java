package com.jallelix.games.scene;

import com.jallelix.games.animation.QuadBatch;
import com.jallelix.games.texture.Texture;
import com.jallelix.games.texture.TextureRegion;

public final class Tile extends Node {

	Texture image;
	TextureRegion region;
	QuadBatch children2 = new QuadBatch(1, true);
	int width;
	int height;

	public Tile(Texture imgt, int widtht, int heightt) {
		this(imgt, widtht, heightt, true);
	}

	private Tile(Texture imgt, int widtht, int heightt, boolean brandom) {
		super(0.0f, 0.0f);
		this.image = imgt;
		// The region is centred horizontally when the texture is wider than the tile. A 512-wide
		// texture and a 480-wide tile give x = 16. Its height is capped at the texture height.
		float x = imgt.getWidth() > widtht ? (imgt.getWidth() - widtht) / 2 : 0f;
		float ytemp = imgt.getHeight() < heightt ? (float) imgt.getHeight() : (float) heightt;
		this.region = new TextureRegion(image, x, 0f, widtht, ytemp);
		this.width = widtht;
		this.height = heightt;
		this.renderer = new TileRenderer((byte) 0);
	}

	@Override
	public void update(float deltaTime, Updatable worldToUse) {
		
	}

}
