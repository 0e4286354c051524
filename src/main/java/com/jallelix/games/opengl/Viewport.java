/*
 * Lets the activity pause, resume, release and query the game thread without holding its concrete
 * type.
 */
package com.jallelix.games.opengl;

/**
 * What the activity holds of the thread that runs the game.
 */
public interface Viewport {
  void pause();

  void resume();

  boolean isPaused();

  void release();

  boolean isActive();
}
