package com.jallelix.games.opengl;

/**
 * The lock shared by every GL thread: they wait on it for a change of surface, size, pause or
 * exit, and are woken through it.
 */
final class ThreadManager {
  /**
   * The byte argument only selects this constructor.
   */
  ThreadManager(byte some) {
  }
}
