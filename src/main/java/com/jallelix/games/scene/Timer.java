/*
 * Tracks the last step and the seconds summed since reset, as an Updatable the scene can drive.
 */
package com.jallelix.games.scene;

/**
 * The game clock: each update advances it by the step it is given.
 */
public final class Timer extends Updatable {
	private float time;
	private float delta;

	@Override
	public final void update(final float deltaTime, final Updatable parent) {
		this.delta = deltaTime;
		// Steps add up in float: three steps of 0.5 give 1.5.
		this.time += deltaTime;
	}

	@Override
	public final void reset() {
		this.time = 0.0f;
		this.delta = 0.0f;
	}

	/**
	 * The last step, in seconds.
	 */
	public final float getDelta() {
		return this.delta;
	}

	/**
	 * Seconds since the last reset.
	 */
	public final float getTime() {
		return this.time;
	}
}
