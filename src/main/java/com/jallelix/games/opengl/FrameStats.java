/*
 * Keeps the last, smallest and largest time per slot in one shared instance. The render and game
 * threads record into it, and readers query it, all through synchronized methods.
 */
package com.jallelix.games.opengl;

/**
 * Frame times in ms per slot: 0 draw, 1 page flip, 2 simulation, 3 whole frame. A slot with no
 * time recorded reads 0.
 */
public final class FrameStats {
  public static final FrameStats instance = new FrameStats();

  private final long[] last = new long[4];
  private final long[] min = new long[4];
  private final long[] max = new long[4];

  private FrameStats() {
    reset();
  }

  public final synchronized void reset() {
    for (int i = 0; i < 4; i++) {
      last[i] = 0;
      // min starts at Long.MAX_VALUE so the first record always replaces it, and getMin maps that
      // start value back to 0.
      min[i] = Long.MAX_VALUE;
      max[i] = 0;
    }
  }

  /**
   * slot must lie in 0 to 3, or the array access throws.
   */
  final synchronized void record(int slot, long ms) {
    last[slot] = ms;
    min[slot] = Math.min(min[slot], ms);
    max[slot] = Math.max(max[slot], ms);
  }

  public final synchronized long getLast(int slot) {
    return last[slot];
  }

  public final synchronized long getMin(int slot) {
    return (min[slot] == Long.MAX_VALUE) ? 0 : min[slot];
  }

  public final synchronized long getMax(int slot) {
    return max[slot];
  }
}
