/*
 * Node with simple Euler motion. Each update first adds acceleration times dt to velocity, saves
 * the old position and adds velocity times dt to the position. It then records the sign of each
 * velocity component in direction before running Node's update.
 */
package com.jallelix.games.scene;

import com.jallelix.games.core.Vector2;

public class Movable extends Node {
	public final Vector2 velocity;
	public final Vector2 acceleration;
	private float velocityX;
	private float velocityY;
	private float accelX;
	private float accelY;
	private float damping;
	private boolean moving;
	private Vector2 friction;
	private Vector2 direction;

	public Movable(final float x, final float y) {
		this(0, x, y);
	}

	public Movable(final int capacity, final float x, final float y) {
		super(capacity, x, y);
		this.velocity = new Vector2();
		this.acceleration = new Vector2(0.0f, 0.0f);
		this.friction = new Vector2();
		this.direction = new Vector2(1.0f, 1.0f);
	}

	public void update(final float deltaTime, final Updatable parent) {
		// Example: velocity (10, 0), acceleration (0, -20) and dt 0.5 give velocity (10, -10), a
		// position change of (5, -5) and direction (1, -1).
		final float dvx = this.acceleration.x * deltaTime;
		final float dvy = this.acceleration.y * deltaTime;
		this.velocity.set(this.velocity.x + dvx, this.velocity.y + dvy);
		this.previousPosition.set(this.position);
		this.position.add(this.velocity.x * deltaTime, this.velocity.y * deltaTime);
		// A zero velocity component leaves its direction unchanged, so direction keeps the last
		// nonzero sign.
		if (this.velocity.x < 0.0f) {
			this.direction.x = -1.0f;
		}
		else if (this.velocity.x > 0.0f) {
			this.direction.x = 1.0f;
		}
		if (this.velocity.y < 0.0f) {
			this.direction.y = -1.0f;
		}
		else if (this.velocity.y > 0.0f) {
			this.direction.y = 1.0f;
		}
		super.update(deltaTime, parent);
	}

	/**
	 * After Node.reset zeroes the position, this zeroes the motion vectors and restores direction
	 * to (1, 1).
	 */
	public void reset() {
		super.reset();
		this.velocity.zero();
		this.acceleration.zero();
		this.friction.zero();
		this.accelX = 0.0f;
		this.velocityX = 0.0f;
		this.accelY = 0.0f;
		this.velocityY = 0.0f;
		this.damping = 0.1f;
		this.moving = false;
		this.direction.set(1.0f, 1.0f);
	}

}
