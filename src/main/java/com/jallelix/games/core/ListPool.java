/*
 * LIFO pool: acquire pops the last released item, or returns null when empty, and release drops
 * items once capacity is reached.
 */
package com.jallelix.games.core;

public final class ListPool extends ObjectPool {

	public ListPool(int capacity) {
		super(capacity);
	}
	
	public final Object acquire() {
		final int size = items.size();
		return size > 0 ? items.remove(size - 1) : null;
	}
		
	@Override
	public final void release(Object item) {
		if (items.size() < capacity)
			items.add(item);
	}

}
