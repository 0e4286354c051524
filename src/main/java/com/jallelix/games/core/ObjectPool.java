/*
 * Base for pools: holds an ArrayList presized to capacity, which subclasses fill in release and
 * check against capacity.
 */
package com.jallelix.games.core;

import java.util.ArrayList;
import java.util.List;

public abstract class ObjectPool {
  protected final int capacity;
  protected final List items;

  protected ObjectPool(final int capacity) {
    this.capacity = capacity;
    this.items = new ArrayList(capacity);
  }
  
  public abstract void release(Object object);
}
