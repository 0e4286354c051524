/*
 * Tracks the pressed state of Android key codes with one AxisState per code. A pressed key holds
 * value 1, and a released key reads 0.
 */
package com.jallelix.games.input;

import android.view.KeyEvent;

public class KeyStates {
	private AxisState[] states;

	public KeyStates() {
		// The array is sized by KeyEvent.getMaxKeyCode(), so codes from 0 up to that value minus
		// one are tracked.
		final int maxKeyCode = KeyEvent.getMaxKeyCode();
		this.states = new AxisState[maxKeyCode];
		for (int i = 0; i < maxKeyCode; ++i) {
			this.states[i] = new AxisState();
		}
	}

	public final void resetAll() {
		for (int i = 0, len = this.states.length; i < len; ++i) {
			this.states[i].reset();
		}
	}

	public final void press(final float time, final int keyCode) {
		assert keyCode >= 0 && keyCode < this.states.length;
		// The range check still runs when assertions are disabled, so out-of-range codes are
		// ignored instead of throwing.
		if (keyCode >= 0 && keyCode < this.states.length) {
			this.states[keyCode].activate(time, 1.0f);
		}
	}

	public final void release(final int keyCode) {
		assert keyCode >= 0 && keyCode < this.states.length;
		if (keyCode >= 0 && keyCode < this.states.length) {
			this.states[keyCode].deactivate();
		}
	}

}
