/*
 * Runs one render loop per view. Other threads report pause, resume, surface and size changes by
 * setting fields and notifying the shared ThreadManager lock. The loop reads those fields under
 * that lock, waits until it may draw, and takes a snapshot of the surface state. It then renders
 * and swaps outside the lock. EGL is released on exit, and on pause unless the view preserves its
 * context. Each new context gets onSurfaceCreated again before onSurfaceChanged.
 */
package com.jallelix.games.opengl;

import javax.microedition.khronos.opengles.GL10;

/**
 * Renders while its view has a surface and it is not paused: EGL is set up once, a window
 * surface is made for each new surface or size, then each frame is drawn and swapped. Every
 * change it waits for comes through GLSurfaceView.threadManager.
 */
final class GLThread extends Thread {
  private final GLSurfaceView view;
  private final GameRenderer renderer;
  /**
   * Every field below that other threads change is read and written only while holding this lock.
   */
  private final ThreadManager manager = GLSurfaceView.threadManager;
  private boolean shouldExit;
  private boolean exited;
  private boolean paused;
  private boolean hasSurface;
  private boolean surfaceDirty;
  private int width;
  private int height;

  GLThread(GLSurfaceView view, GameRenderer renderer) {
    super("GLThread");
    this.view = view;
    this.renderer = renderer;
  }

  @Override
  public final void run() {
    // EGL is created on this thread, which is the one that later uses and destroys it.
    EglHelper egl = new EglHelper(view);
    try {
      guardedRun(egl);
    } catch (InterruptedException e) {
      // Ends the thread like an exit request.
    } finally {
      // Releases EGL and marks exited under the lock, so requestExitAndWait returns only after EGL
      // has been released.
      synchronized (manager) {
        egl.destroy();
        exited = true;
        manager.notifyAll();
      }
    }
  }

  private void guardedRun(EglHelper egl) throws InterruptedException {
    GL10 gl = null;
    boolean haveContext = false;
    boolean newContext = false;
    // The first frame's time is measured from here, so it includes setup and any waiting.
    long frameStart = System.nanoTime();
    while (true) {
      boolean createSurface;
      int w;
      int h;
      synchronized (manager) {
        while (true) {
          if (shouldExit) {
            return;
          }
          // When paused, the context is dropped unless the view asks to keep it. The next resume
          // then builds a fresh context, and the scene is set up again.
          if (paused && haveContext && !view.preserveEGLContextOnPause) {
            egl.destroy();
            haveContext = false;
          }
          // A surface whose width or height is still 0 keeps the thread waiting.
          if (!paused && hasSurface && width > 0 && height > 0) {
            break;
          }
          manager.wait();
        }
        // A fresh context always forces a new window surface.
        if (!haveContext) {
          egl.initialize();
          haveContext = true;
          newContext = true;
          surfaceDirty = true;
        }
        // Copies the dirty flag and clears it under the lock. A change that arrives during the
        // frame sets the flag again and is picked up on the next turn.
        createSurface = surfaceDirty;
        surfaceDirty = false;
        w = width;
        h = height;
      }
      // Renders outside the lock, so threads calling onPause or onSurfaceChanged are not held up
      // by a frame.
      if (createSurface) {
        gl = (GL10) egl.createSurface(view.getHolder());
        // onSurfaceCreated runs once per context, while onSurfaceChanged runs for every new
        // surface or size.
        if (newContext) {
          renderer.onSurfaceCreated(gl, egl.eglConfig);
          newContext = false;
        }
        renderer.onSurfaceChanged(gl, w, h);
      }
      renderer.onDrawFrame(gl);
      long swapStart = System.nanoTime();
      egl.egl.eglSwapBuffers(egl.eglDisplay, egl.eglSurface);
      long now = System.nanoTime();
      // Times are truncated to whole ms: 16,700,000 ns records 16. The whole-frame slot runs from
      // one swap's end to the next, so it includes time spent waiting.
      FrameStats.instance.record(1, (now - swapStart) / 1000000);
      FrameStats.instance.record(3, (now - frameStart) / 1000000);
      frameStart = now;
    }
  }

  public final void onPause() {
    synchronized (manager) {
      paused = true;
      manager.notifyAll();
    }
  }

  public final void onResume() {
    synchronized (manager) {
      paused = false;
      manager.notifyAll();
    }
  }

  public final void onSurfaceCreated() {
    synchronized (manager) {
      hasSurface = true;
      surfaceDirty = true;
      manager.notifyAll();
    }
  }

  /**
   * A size of 0 keeps the render loop waiting until a real size arrives.
   */
  public final void onSurfaceChanged(int w, int h) {
    synchronized (manager) {
      width = w;
      height = h;
      surfaceDirty = true;
      manager.notifyAll();
    }
  }

  public final void onSurfaceDestroyed() {
    synchronized (manager) {
      hasSurface = false;
      manager.notifyAll();
    }
  }

  /**
   * Focus does not change what is rendered.
   */
  public final void onWindowFocusChanged(boolean hasFocus) {
  }

  /**
   * Asks the thread to end, releasing EGL, and waits until it has.
   */
  public final void requestExitAndWait() {
    synchronized (manager) {
      shouldExit = true;
      manager.notifyAll();
      // Loops because a notify may come from some other state change before exit has finished.
      while (!exited) {
        try {
          manager.wait();
        } catch (InterruptedException e) {
          // Keeps the interrupt flag set and stops waiting, so on this path the thread may not
          // have exited yet.
          Thread.currentThread().interrupt();
          return;
        }
      }
    }
  }
}
