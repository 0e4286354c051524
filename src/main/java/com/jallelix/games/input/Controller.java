/*
 * Collects device input for the game. Touch pointers go to a PointerSet, key codes to KeyStates,
 * three-axis readings to the left stick and pan deltas to the right stick. Each press, stick and
 * pan update is stamped with Globals.timer time, so the timer must exist before those methods are
 * called.
 */
package com.jallelix.games.input;

import com.jallelix.games.core.Globals;

/**
 * Timestamps for stick, pointer and button updates come from Globals.timer.getTime().
 */
public final class Controller {
	private PointerSet pointers = new PointerSet();
	private Pointer leftStick = new Pointer();
	private Pointer rightStick = new Pointer();
	private KeyStates buttons = new KeyStates();
	private int activeCount = 0;
	private float[] rawAxes;

	private float[] axes = new float[3];

	public Controller() {
		this.rawAxes = new float[3];
		this.rightStick.reset();
		this.pointers.resetAll();
		this.buttons.resetAll();
		this.leftStick.reset();
	}

	public final PointerSet getPointers() {
		return this.pointers;
	}

	/**
	 * Adds the delta to the right stick's current reading; an inactive stick reads 0, so the first
	 * pan after a reset starts from the origin.
	 */
	public final void pan(final float x, final float y) {
		this.rightStick.update(Globals.timer.getTime(), this.rightStick.getX() + x, this.rightStick.getY() + y);
	}

	public final void updateAxes(final float x, final float y, final float z) {
		this.rawAxes[0] = x;
		this.rawAxes[1] = y;
		this.rawAxes[2] = z;
		final float[] rawAxes = this.rawAxes;
		final float[] axes = this.axes;
		// Row 0 of the axis sign/index mapping table: {signX, signY, sourceX, sourceY}.
		final int[] permutations = (new int[][] { { 1, -1, 0, 1 }, { -1, -1, 1, 0 }, { -1, 1, 0, 1 }, { 1, 1, 1, 0 } })[0];
		// Only row 0 of the table is used, so x keeps the sign of rawAxes[0], y is rawAxes[1]
		// negated, and z is copied unchanged.
		axes[0] = permutations[0] * rawAxes[permutations[2]];
		axes[1] = permutations[1] * rawAxes[permutations[3]];
		axes[2] = rawAxes[2];
		// Dividing by 90 maps a reading of ±90 to ±1. Example: raw (45, 30) gives axes (45, -30),
		// and the stick receives -0.333 as its first coordinate and 0.5 as its second.
		final float y2 = this.axes[1] / 90.0f;
		final float x2 = this.axes[0] / 90.0f;
		this.leftStick.update(Globals.timer.getTime(), y2, x2);
	}

	public final void releasePointer(final int id) {
		this.pointers.release(id);
	}

	public final void pressPointer(final int id, final float x, final float y) {
		this.pointers.press(id, Globals.timer.getTime(), x, y);
	}

	public final void pressButton(final int code) {
		this.buttons.press(Globals.timer.getTime(), code);
	}

	public final void releaseButton(final int code) {
		this.buttons.release(code);
	}

}
