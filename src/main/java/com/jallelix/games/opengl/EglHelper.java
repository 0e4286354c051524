package com.jallelix.games.opengl;

import android.opengl.GLDebugHelper;
import android.view.SurfaceHolder;

import java.io.Writer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

/**
 * A helper class managing entities involved in OpenGL ES apps initialization.
 * 
 */
final class EglHelper {
  /**
   * Use order: initialize once, createSurface after each surface change, destroy at the end.
   */
  final GLSurfaceView owner;
  private EGLContext eglContext;
  EGLSurface eglSurface;
  EGLConfig eglConfig;
  EGLDisplay eglDisplay;
  EGL10 egl;

  public EglHelper(GLSurfaceView owner) {
    this.owner = owner;
  }

  /**
   * Initialize EGL for a given configuration spec.
   */
  public final void initialize() {
    // Get an EGL instance
    egl = (EGL10) EGLContext.getEGL();

    // Get the display handle
    eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

    // Initialise EGL
    if (eglDisplay == EGL10.EGL_NO_DISPLAY) {
      throw new RuntimeException("eglGetDisplay failed");
    }

    // Receives the EGL major and minor version.
    int[] version = new int[2];
    if (!egl.eglInitialize(eglDisplay, version)) {
      throw new RuntimeException("eglInitialize failed");
    }
    // The chooser and factories come from the view, which setRenderer fills in before the render
    // thread starts.
    eglConfig = owner.configChooser.chooseConfig(egl, eglDisplay);

    // Create a new context for the selected config and display
    eglContext = owner.contextFactory.createContext(egl, eglDisplay, eglConfig);

    // Both null and EGL_NO_CONTEXT count as failure.
    if (eglContext == null || eglContext == EGL10.EGL_NO_CONTEXT) {
      throwEglError("createContext");
    }

    // No surface until createSurface is called.
    eglSurface = null;
  }

  /**
   * Gain access to the GL context and surface, wrapping and tracing wrappers if set.
   */
  public final GL createSurface(SurfaceHolder holder) {
    /*
     * The window size has changed, so we need to create a new surface.
     */
    if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE) {
      /* Unbind the surface from the context */
      egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
      /* Free the surface; you can't use it anymore */
      owner.windowSurfaceFactory.destroySurface(egl, eglDisplay, eglSurface);
    }

    /*
     * Create a new surface.
     */
    eglSurface = owner.windowSurfaceFactory.createWindowSurface(egl, eglDisplay, eglConfig, holder);

    // Both null and EGL_NO_SURFACE count as failure.
    if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE) {
      throwEglError("createWindowSurface");
    }

    // The context must be current on this thread before the GL interface is fetched.
    if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
      /*
       * Could not make the context current, probably because the underlying SurfaceView surface
       * has been destroyed.
       */
      throwEglError("eglMakeCurrent");
    }

    /*
     * Get the GL interface. That is the interface that your thread uses to communicate with the
     * OpenGLES graphics hardware.
     */
    GL gl = eglContext.getGL();
    GLWrapper glWrapper = null;
    if (glWrapper != null) {
      gl = glWrapper.getGL();
    }

    /*
     * Debug wrapping: bit 1 checks GL errors, bit 2 logs the calls. Both are off.
     */
    int configFlags = 0;
    if ((configFlags & 3) != 0) {
      int log_ = 0;
      if ((configFlags & 1) != 0) {
        log_ |= GLDebugHelper.CONFIG_CHECK_GL_ERROR;
      }
      Writer logWriter = null;
      if ((configFlags & 2) != 0) {
        logWriter = new GLLogWriter();
      }
      return GLDebugHelper.wrap(gl, log_, logWriter);
    }

    return gl;
  }

  /**
   * Destroy of the surface and context. This will free up any resources.
   */
  public final void destroy() {

    /*
     * Deallocate opengl resources.
     */
    if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE) {
      egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
      owner.windowSurfaceFactory.destroySurface(egl, eglDisplay, eglSurface);
      eglSurface = null;
    }
    if (eglContext != null) {
      // Each field is nulled after release, so a second call does nothing.
      owner.contextFactory.destroyContext(egl, eglDisplay, eglContext);
      eglContext = null;
    }
    if (eglDisplay != null) {
      // Terminated after the context is destroyed, which needs the display.
      egl.eglTerminate(eglDisplay);
      eglDisplay = null;
    }
  }

  private void throwEglError(String function) {
    // eglGetError reports the latest error on this thread, so this must follow the failing call
    // directly.
    throw new RuntimeException(function + " failed: " + egl.eglGetError());
  }
}
