/*
 * Node list with deferred removal. Marked nodes stay in place until flushPending removes them,
 * then resets and releases each one to the pool if a pool was given. count is kept in step with
 * these removals.
 */
package com.jallelix.games.scene;

import com.jallelix.games.core.ObjectPool;

import java.util.ArrayList;

public final class NodeList {
	private ArrayList items;
	private ArrayList pending;
	private ObjectPool pool;
	private int count;

	public NodeList(final int capacity, final ObjectPool pool) {
		this.items = new ArrayList(capacity);
		this.pending = new ArrayList(capacity);
		this.pool = pool;
	}

	public final Node get(final int index) {
		return (Node) this.items.get(index);
	}

	public final void clear() {
		this.pending.clear();
		this.items.clear();
		this.count = 0;
	}

	public final void add(final Node o) {
		this.items.add(o);
		++this.count;
	}

	public final void flushPending() {
		for (int i = 0, n = this.pending.size(); i < n; ++i) {
			final Node item = (Node) this.pending.get(i);
			this.items.remove(item);
			if (this.pool != null) {
				item.reset();
				this.pool.release(item);
			}
			--this.count;
		}
		this.pending.clear();
	}

	public final void markForRemoval(final Node node) {
		// Duplicate marks are ignored, so each node is removed and released at most once per
		// flush.
		if (!this.pending.contains(node)) {
			this.pending.add(node);
		}
	}

	/**
	 * Returns the tracked count, which add raises and flushPending lowers by one per pending node.
	 */
	public final int size() {
		return this.count;
	}

}
