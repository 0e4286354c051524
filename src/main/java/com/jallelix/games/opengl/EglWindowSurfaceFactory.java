/*
 * Wraps EGL window surface creation and destruction so that EglHelper can swap surfaces for a
 * GLSurfaceView.
 */
package com.jallelix.games.opengl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Creates and destroys the EGL window surfaces used by a {@link GLSurfaceView}.
 */
public class EglWindowSurfaceFactory {
  private EglWindowSurfaceFactory() {
  }

  EglWindowSurfaceFactory(byte some) {
    this();
  }

  /**
   * The null attribute list asks EGL for default window surface attributes.
   */
  public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
    return egl.eglCreateWindowSurface(display, config, nativeWindow, null);
  }

  public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
    egl.eglDestroySurface(display, surface);
  }
}
