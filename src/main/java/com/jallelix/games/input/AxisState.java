/*
 * Holds one input value plus an active flag. The value reads as 0 whenever the state is inactive,
 * so deactivate hides the stored value until the next activate.
 */
package com.jallelix.games.input;

public final class AxisState {
	private boolean active;
	private float value;

	public final void deactivate() {
		this.active = false;
	}

	public final void activate(final float timestamp, final float value) {
		if (!this.active) {
			this.active = true;
		}
		this.value = value;
	}

	public final boolean isActive() {
		return this.active;
	}

	public final float getValue() {
		return this.active ? this.value : 0.0f;
	}

	public final void reset() {
		this.active = false;
		this.value = 0.0f;
	}

}
