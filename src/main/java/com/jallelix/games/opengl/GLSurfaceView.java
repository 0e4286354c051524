/*
 * Hosts the GL drawing surface and passes its lifecycle to a GLThread. It forwards surface
 * creation, size changes, destruction, focus, pause, resume and detaching. setRenderer fills in
 * any config chooser or factory still null, then creates and starts the thread, so those must be
 * set before it. A second setRenderer call throws.
 */
package com.jallelix.games.opengl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GLSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
  /**
   * One manager is shared by every view in the process.
   */
  static final ThreadManager threadManager = new ThreadManager((byte) 0);

  private GLThread glThread;
  boolean preserveEGLContextOnPause = true;
  EglConfigChooser configChooser;
  EglContextFactory contextFactory;
  EglWindowSurfaceFactory windowSurfaceFactory;

  public GLSurfaceView(Context context) {
    super(context);
    init();
  }

  public GLSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  // Initialize some defaults.
  private void init() {
    // We need to know when the surface changes, so
    // we can update the viewport correspondingly
    SurfaceHolder holder = getHolder();
    // Registering this view as the callback lets surfaceCreated, surfaceChanged and
    // surfaceDestroyed reach the GL thread.
    holder.addCallback(this);

    holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
  }

  private void checkRendererNotSet() {
    if (glThread != null) {
      throw new IllegalStateException("setRenderer has already been called for this instance.");
    }
  }

  public final void onPause() {
    glThread.onPause();
  }

  public final void setRenderer(GameRenderer renderer) {
    checkRendererNotSet();
    if (configChooser == null) {
      configChooser = new DefaultConfigChooser(this, true);
    }
    if (contextFactory == null) {
      contextFactory = new EglContextFactory(this, (byte) 0);
    }
    if (windowSurfaceFactory == null) {
      windowSurfaceFactory = new EglWindowSurfaceFactory((byte) 0);
    }
    // The thread starts right away, and the surface callbacks below go to it from then on.
    glThread = new GLThread(this, renderer);
    glThread.start();
  }

  // The chooser is always created without a depth buffer, whatever the argument.
  public final void setDefaultConfigChooser(boolean withDepthBuffer) {
    DefaultConfigChooser dcc = new DefaultConfigChooser(this, false);
    checkRendererNotSet();
    configChooser = dcc;
  }

  public final void onResume() {
    glThread.onResume();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // The GL thread is asked to exit once the view leaves its window.
    glThread.requestExitAndWait();
  }
  
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    glThread.onWindowFocusChanged(hasFocus);
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    glThread.onSurfaceChanged(w, h);
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    glThread.onSurfaceCreated();
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    glThread.onSurfaceDestroyed();
  }
}
