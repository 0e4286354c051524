/*
 * Pairs two AxisStates as an x/y position; update activates both. The pointer counts as active
 * while either axis is, and after deactivate getX and getY return 0.
 */
package com.jallelix.games.input;

public final class Pointer {
	private AxisState x;
	private AxisState y;

	public Pointer() {
		this.x = new AxisState();
		this.y = new AxisState();
	}

	public final void deactivate() {
		this.x.deactivate();
		this.y.deactivate();
	}

	public final void update(final float timestamp, final float x, final float y) {
		this.x.activate(timestamp, x);
		this.y.activate(timestamp, y);
	}

	public final boolean isActive() {
		return this.x.isActive() || this.y.isActive();
	}

	public final float getX() {
		return this.x.getValue();
	}

	public final float getY() {
		return this.y.getValue();
	}

	public final void reset() {
		this.x.reset();
		this.y.reset();
	}

}
