/*
 * Holds five Pointer slots indexed directly by pointer id. Controller presses and releases the
 * slots, and findPointer reports whether any active pointer lies inside a rectangle.
 */
package com.jallelix.games.input;

import com.jallelix.games.geometry.Rect2;

public class PointerSet {
	private int count = 5;
	private Pointer[] pointers;

	public PointerSet() {
		this.pointers = new Pointer[this.count];
		for (int i = 0; i < this.count; ++i) {
			this.pointers[i] = new Pointer();
		}
	}

	/**
	 * Returns the first active pointer in slot order whose position lies inside rect, edges
	 * included, or null. A rect with zero or negative width or height never matches. Example: rect
	 * (10, 10, 20, 20) matches a pointer at (30, 30) but not one at (31, 30).
	 */
	public final Pointer findPointer(final Rect2 rect) {
		final float left = rect.x;
		final float top = rect.y;
		final float width = rect.width;
		final float height = rect.height;
		for (int i = 0; i < this.count; ++i) {
			final Pointer pointer = this.pointers[i];
			if (pointer.isActive()) {
				final float x = pointer.getX();
				final float y = pointer.getY();
				final boolean inside = width > 0.0f && height > 0.0f && (x >= left && y >= top && x <= left + width && y <= top + height);
				if (inside) {
					return pointer;
				}
			}
		}
		return null;
	}

	public final void resetAll() {
		for (int i = 0; i < this.count; ++i) {
			this.pointers[i].reset();
		}
	}

	public final void release(final int id) {
		// Ids of 5 or more are ignored, so touches with higher pointer ids are dropped.
		if (id < this.count) {
			this.pointers[id].deactivate();
		}
	}

	public final void press(final int id, final float timestamp, final float x, final float y) {
		assert id >= 0 && id < this.count;
		if (id < this.count) {
			this.pointers[id].update(timestamp, x, y);
		}
	}

}
