/*
 * Base Updatable that holds child Updatables and forwards update and reset to each child, passing
 * itself as parent. Two pending lists are drained into the children list at the start of each
 * update or reset pass, before any child is visited.
 */
package com.jallelix.games.scene;

import com.jallelix.games.core.ObjectArray;

public class Container extends Updatable {
	private final ObjectArray additions;
	private final ObjectArray removals;
	/**
	 * Fixed at construction. When false, all three lists are null, and each method checks this
	 * flag before touching them.
	 */
	private final boolean hasChildren;
	private final ObjectArray children;

	/**
	 * With a capacity of 0 or less there are no lists, and update and reset do nothing.
	 */
	public Container(final int capacity) {
		this.hasChildren = (capacity > 0);
		if (this.hasChildren) {
			this.children = new ObjectArray(capacity);
			this.removals = new ObjectArray(capacity);
			this.additions = new ObjectArray(capacity);
		} else {
			this.children = null;
			this.removals = null;
			this.additions = null;
		}
	}

	private void applyChanges() {
		if (this.hasChildren) {
			final int n = this.removals.size();
			if (n > 0) {
				final Object[] items = this.removals.getItems();
				for (int i = 0; i < n; ++i) {
					final Updatable object = (Updatable) items[i];
					this.children.add(object);
				}
				this.removals.clear();
			}
			final int n2 = this.additions.size();
			if (n2 > 0) {
				final Object[] items2 = this.additions.getItems();
				for (int j = 0; j < n2; ++j) {
					final Updatable object2 = (Updatable) items2[j];
					this.children.remove(object2, true);
				}
				this.additions.clear();
			}
		}
	}

	public void update(final float deltaTime, final Updatable parent) {
		if (this.hasChildren) {
			this.applyChanges();
			final int n = this.children.size();
			if (n > 0) {
				// The child count is read once before the loop, so the pass visits exactly the
				// children present after the pending lists were applied.
				final Object[] items = this.children.getItems();
				for (int i = 0; i < n; ++i) {
					((Updatable) items[i]).update(deltaTime, this);
				}
			}
		}
	}

	/**
	 * Applies the pending lists first, then calls reset on each child in order; no time is
	 * advanced.
	 */
	public void reset() {
		if (this.hasChildren) {
			this.applyChanges();
			for (int size = this.children.size(), i = 0; i < size; ++i) {
				final Updatable updatable = (Updatable) this.children.get(i);
				updatable.reset();
			}
		}
	}


}
