/*
 * Scene-graph element with position, previous position, bounds, scale, alpha, z-order and a
 * lifetime. Scene drives each node per frame through its flags: dead nodes are removed, collidable
 * ones are tested, animated ones are updated and visible ones are drawn. update counts a finite
 * timeLeft down and clears alive when it runs out. reset restores the defaults and zeroes the
 * position, which NodeList relies on before returning nodes to a pool.
 */
package com.jallelix.games.scene;

import com.jallelix.games.core.Vector2;
import com.jallelix.games.geometry.Rect2;

public class Node extends Container {
	private boolean initialized;
	protected int id;
	protected int layer;
	/**
	 * Float.MAX_VALUE means no lifetime; any other value counts down in update.
	 */
	protected float timeLeft;
	protected boolean alive;
	protected boolean visible;
	protected boolean collidable;
	protected boolean animated;
	public Drawable renderer;
	public final Vector2 position;
	public final Vector2 previousPosition;
	protected final Rect2 bounds;
	public float alpha;
	public float scaleX;
	public float scaleY;
	public int zOrder;
	public boolean shown;

	public Node(final float x, final float y) {
		this(0, x, y);
	}

	/**
	 * capacity is the child capacity passed to Container. 0 means no children.
	 */
	public Node(final int capacity, final float x, final float y) {
		super(capacity);
		this.visible = true;
		this.collidable = true;
		this.shown = true;
		this.animated = true;
		this.initialized = false;
		this.position = new Vector2(x, y);
		this.previousPosition = new Vector2(x, y);
		// Bounds start at the position with zero size. collidesWith rejects zero-size boxes, so a
		// node collides only after its bounds get a positive size.
		this.bounds = new Rect2(this.position.x, this.position.y, 0.0f, 0.0f);
		this.setDefaults();
	}

	private void setDefaults() {
		this.timeLeft = Float.MAX_VALUE;
		this.alive = true;
		this.alpha = 1.0f;
		this.scaleX = 1.0f;
		this.scaleY = 1.0f;
		this.visible = true;
		this.collidable = true;
		this.shown = true;
		this.animated = true;
		this.initialized = false;
	}

	public final void setPosition(final float x, final float y) {
		this.position.set(x, y);
		// Both positions match after direct placement, unlike Movable.update, which keeps the old
		// position in previousPosition.
		this.previousPosition.set(this.position);
	}

	public void update(final float deltaTime, final Updatable parent) {
		// Example: timeLeft 0.3 with dt 0.5 drops to -0.2, which is clamped to 0. alive is cleared
		// and the children are not updated, and Scene removes the node on its next pass.
		if (this.timeLeft != Float.MAX_VALUE) {
			this.timeLeft -= deltaTime;
			if (this.timeLeft <= 0.0f) {
				this.timeLeft = 0.0f;
				this.alive = false;
				return;
			}
		}
		super.update(deltaTime, parent);
	}

	public final void setPosition(final Vector2 point) {
		this.setPosition(point.x, point.y);
	}

	public final boolean isVisible() {
		return this.visible;
	}

	public final boolean isAlive() {
		return this.alive;
	}

	/**
	 * Axis-aligned overlap test with strict inequalities, so boxes that only share an edge do not
	 * collide. For example, (0, 0, 10, 10) and (10, 0, 5, 5) return false.
	 */
	public boolean collidesWith(final Node node) {
		final Rect2 bounds = this.getBounds();
		final Rect2 otherBounds = node.getBounds();
		final float otherLeft = otherBounds.x;
		final float otherTop = otherBounds.y;
		final float otherWidth = otherBounds.width;
		final float otherHeight = otherBounds.height;
		if (bounds.width <= 0.0f || bounds.height <= 0.0f || otherWidth <= 0.0f || otherHeight <= 0.0f) {
			return false;
		}
		final float left = bounds.x;
		final float top = bounds.y;
		return otherLeft + otherWidth > left && otherTop + otherHeight > top && otherLeft < left + bounds.width && otherTop < top + bounds.height;
	}

	/**
	 * Position is zeroed rather than restored to the constructor's coordinates.
	 */
	public void reset() {
		super.reset();
		this.setDefaults();
		this.position.zero();
		this.previousPosition.zero();
		this.bounds.reset();
	}

	public final void setScale(final float scaleX, final float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public final void setVisible(final boolean visible) {
		this.visible = visible;
	}

	public void prepare() {
	}

	/**
	 * Like setPosition, this also syncs previousPosition.
	 */
	public final void setX(final float x) {
		this.position.set(x, this.position.y);
		this.previousPosition.set(this.position);
	}

	public final void setY(final float y) {
		this.position.set(this.position.x, y);
		this.previousPosition.set(this.position);
	}

	public final void setTimeLeft(final float timeLeft) {
		this.timeLeft = timeLeft;
	}

	public final void setZOrder(final int zOrder) {
		this.zOrder = zOrder;
	}

	public final void setLayer(final int layer) {
		this.layer = layer;
	}

	public final void setId(final int id) {
		this.id = id;
	}

	public Rect2 getBounds() {
		return this.bounds;
	}

	public final int getId() {
		return this.id;
	}
}
