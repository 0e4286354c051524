/*
 * Asks the base chooser for an RGB config, passing 16 as the depth size only when withDepthBuffer
 * is set, else 0.
 */
package com.jallelix.games.opengl;

/**
 * An RGB config, with a 16-bit depth buffer when asked for one.
 */
final class DefaultConfigChooser extends ComponentSizeChooser {
  DefaultConfigChooser(GLSurfaceView owner, boolean withDepthBuffer) {
    super(owner, 4, 4, 4, 0, withDepthBuffer ? 16 : 0, 0);
  }
}
