/*
 * Fixed-capacity object list backed by an array sized once in the constructor. add silently drops
 * values once full, since the assert fires only with assertions enabled. get returns null for an
 * out-of-range index, and remove finds a value by identity and shifts later items down one slot,
 * keeping their order.
 */
package com.jallelix.games.core;

import java.util.Comparator;

public class ObjectArray {
  public ObjectArray(int initialCapacity) {
    assert initialCapacity > 0;
    items = new Object[initialCapacity];
    count = 0;
    sorted = false;
  }
  public final Object get(int index) {
    assert index < count;
    return (index < count && index >= 0) ? items[index] : null;
  }
  /**
   * Nulls each used slot so the array stops holding those references.
   */
  public final void clear() {
    int c = count;
    for (int i = 0; i < c; i++) {
      items[i] = null;
    }
    count = 0;
    sorted = false;
  }
  public final void add(Object value) {
    assert count < items.length : "Array exhausted!";
    if (count < items.length) {
      items[count] = value;
      sorted = false;
      count++;
    }
  }
  public final void remove(Object value, boolean preserveOrder) {
    final int c = count;
    Object[] items = this.items;

    int index = -1;
    for (int i = 0, l = c; i < l; i++)
      if (items[i] == value) {
        index = i;
        break;
      }

    if (index != -1) {
      assert index < count;
      if (index < count) {
        for (int i = index; i < count; ++i)
          if (((i + 1) < this.items.length) && ((i + 1) < count))
            this.items[i] = this.items[i + 1];
          else
            this.items[i] = null;
        count--;
      }
    }
  }
  private Comparator comparator;
  public final void setComparator(Comparator c) { this.comparator = c; this.sorted = false; }
  /**
   * Sorts only the first count slots, using the comparator if one is set and otherwise natural
   * ordering, which needs Comparable items.
   */
  public final void sort(boolean sorted) {
    if (comparator != null)
      java.util.Arrays.sort(items, 0, count, comparator);
    else
      java.util.Arrays.sort(items, 0, count);

    this.sorted = true;
  }
  /**
   * Returns the backing array itself, whose length is the capacity, so callers must stop at
   * size().
   */
  public final Object[] getItems() {
    return items;
  }
  public final int size() {
    return count;
  }
  
  private final Object[] items;
  private int count;
  private boolean sorted;
}
