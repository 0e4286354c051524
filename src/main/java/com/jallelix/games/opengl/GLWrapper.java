/*
 * Declares one method, getGL, which yields a GL interface.
 */
package com.jallelix.games.opengl;

import javax.microedition.khronos.opengles.GL;

/**
 * Wraps the GL interface that EglHelper hands out.
 */
public interface GLWrapper {
  GL getGL();
}
