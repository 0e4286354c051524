/*
 * Chooses an EGL config for a GLSurfaceView. The first eglChooseConfig call only counts the
 * matches, the second fills an array of that size, and the subclass's three-argument chooseConfig
 * then picks one. Each failure, including an empty match list or a null pick, becomes an
 * IllegalArgumentException.
 */
package com.jallelix.games.opengl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

abstract public class EglConfigChooser {
  final GLSurfaceView owner;

  /**
   * Subclasses return the config to use from the matches, or null when none fits.
   */
  abstract EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs);

  protected int[] configSpec;

  /**
   * @param configSpec the EGL attribute list, terminated by EGL10.EGL_NONE, that configs must match.
   */
  public EglConfigChooser(GLSurfaceView owner, int[] configSpec) {
    this.owner = owner;
    // The requested client version is always 0, so the ES2 renderable type is never added.
    int contextClientVersion = 0;
    if (contextClientVersion == 2) {
      int len = configSpec.length;
      int[] configSpecCopy = new int[len + 2];
      System.arraycopy(configSpec, 0, configSpecCopy, 0, len - 1);
      configSpecCopy[len - 1] = EGL10.EGL_RENDERABLE_TYPE;
      configSpecCopy[len] = 0x0004; /* EGL_OPENGL_ES2_BIT */
      configSpecCopy[len + 1] = EGL10.EGL_NONE;
      configSpec = configSpecCopy;
    }
    this.configSpec = configSpec;
  }

  public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
    int[] num_config = new int[1];
    // Passing a null array with size 0 asks EGL only for the number of matching configs.
    if (!egl.eglChooseConfig(display, configSpec, null, 0, num_config)) {
      throw new IllegalArgumentException("eglChooseConfig failed");
    }
    int numConfigs = num_config[0];
    if (numConfigs <= 0) {
      throw new IllegalArgumentException("No configs match configSpec");
    }
    EGLConfig[] configs = new EGLConfig[numConfigs];
    // The array is sized from the first call's count, so this call fills it.
    if (!egl.eglChooseConfig(display, configSpec, configs, numConfigs, num_config)) {
      throw new IllegalArgumentException("eglChooseConfig#2 failed");
    }
    EGLConfig config = chooseConfig(egl, display, configs);
    if (config == null) {
      throw new IllegalArgumentException("No config chosen");
    }
    return config;
  }
}
