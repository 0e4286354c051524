/*
 * Picks, from the configs EGL returns, the one whose colour channel sizes are nearest to 4-4-4-0
 * RGBA while meeting the depth and stencil minimums.
 */
package com.jallelix.games.opengl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

class ComponentSizeChooser extends EglConfigChooser {
  private int[] tempValue = new int[1];
  protected int blueSize;
  protected int greenSize;
  protected int redSize;
  private int alphaSize;
  private int stencilSize;
  private int depthSize;

  // Only the depth size is taken from the arguments; the other sizes are fixed.
  public ComponentSizeChooser(GLSurfaceView owner, int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
    super(owner, new int[]{EGL10.EGL_RED_SIZE, 4, EGL10.EGL_GREEN_SIZE, 4, EGL10.EGL_BLUE_SIZE, 4, EGL10.EGL_ALPHA_SIZE, 0,
        EGL10.EGL_DEPTH_SIZE, depthSize, EGL10.EGL_STENCIL_SIZE, 0, EGL10.EGL_NONE});
    this.blueSize = 4;
    this.greenSize = 4;
    this.redSize = 4;
    this.alphaSize = 0;
    this.depthSize = depthSize;
    this.stencilSize = 0;
  }

  /**
   * Returns 0 whenever the EGL query fails, so a failed lookup counts as a zero-bit channel.
   */
  private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {
    return (egl.eglGetConfigAttrib(display, config, attribute, tempValue)) ? tempValue[0] : 0;
  }

  @Override
  public final EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
    EGLConfig closestConfig = null;
    // The distance starts at 1000, so if no config meets the depth and stencil minimums, the
    // result stays null and the base class throws.
    int closestDistance = 1000;
    for (EGLConfig aConfig : configs) {
      int thisDepth = getConfigAttrib(egl, display, aConfig, EGL10.EGL_DEPTH_SIZE, 0);
      int thisStencil = getConfigAttrib(egl, display, aConfig, EGL10.EGL_STENCIL_SIZE, 0);
      if ((thisDepth >= depthSize) && (thisStencil >= stencilSize)) {
        int thisR = getConfigAttrib(egl, display, aConfig, EGL10.EGL_RED_SIZE, 0);
        int thisG = getConfigAttrib(egl, display, aConfig, EGL10.EGL_GREEN_SIZE, 0);
        int thisB = getConfigAttrib(egl, display, aConfig, EGL10.EGL_BLUE_SIZE, 0);
        int thisA = getConfigAttrib(egl, display, aConfig, EGL10.EGL_ALPHA_SIZE, 0);
        // For example, R5 G6 B5 A0 scores 1+2+1+0=4 and R8 G8 B8 A8 scores 4+4+4+8=20, so the 565
        // config wins.
        int distance = Math.abs(thisR - redSize) + Math.abs(thisG - greenSize) + Math.abs(thisB - blueSize) + Math.abs(thisA - alphaSize);
        // The comparison is strict, so on a tie the config listed first is kept.
        if (distance < closestDistance) {
          closestDistance = distance;
          closestConfig = aConfig;
        }
      }
    }
    return closestConfig;
  }
}
