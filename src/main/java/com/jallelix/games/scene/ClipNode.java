/*
 * A Node whose width and height are set in the constructor. Its collidesWith returns true when the
 * other node's x or y is below this node's x or y, or its right or bottom edge exceeds this node's
 * width or height.
 */
package com.jallelix.games.scene;

import com.jallelix.games.geometry.Rect2;

public final class ClipNode extends Node {
	public ClipNode(final float x, final float y, final float width, final float height) {
		super(x, y);
		this.bounds.width = width;
		this.bounds.height = height;
	}

	public final boolean collidesWith(final Node node) {
		final Rect2 bounds = node.getBounds();
		final float x = bounds.x;
		final float y = bounds.y;
		return x < this.bounds.x || y < this.bounds.y || x + bounds.width > this.bounds.width || y + bounds.height > this.bounds.height;
	}
}
