/*
 * Loops on its own thread and leaves pause and release to the activity through the Viewport
 * interface. Each turn, under the camera lock, it updates the scene by the elapsed seconds and
 * calls finishFrame. It then polls awaitDrawn until the renderer has drawn that frame or a pause
 * or release interrupts the wait. Release, or an interrupt, ends the loop, and the scene is
 * released under the camera lock.
 */
package com.jallelix.games.opengl;

import com.jallelix.games.scene.Scene;

/**
 * Steps the scene by the seconds since its last step, hands each finished frame to the renderer
 * and waits until it is drawn before the next step. Time spent paused is not a step.
 */
public final class GameThread implements Runnable, Viewport {
  private final GameRenderer renderer;
  private final Object lock = new Object();
  private Scene scene;
  /**
   * These flags are volatile because other threads set them and the loop reads them outside any
   * lock.
   */
  private volatile boolean paused;
  private volatile boolean released;
  private volatile boolean active;

  public GameThread(GameRenderer renderer) {
    this.renderer = renderer;
  }

  public final void setScene(Scene scene) {
    this.scene = scene;
  }

  @Override
  public final void run() {
    active = true;
    Camera camera = renderer.camera;
    long last = System.nanoTime();
    try {
      while (true) {
        synchronized (lock) {
          if (paused) {
            // A release also ends the wait, so a paused thread can still be stopped.
            while (paused && !released) {
              lock.wait();
            }
            // Restarts the clock after a pause, so time spent paused never goes into a step.
            last = System.nanoTime();
          }
        }
        if (released) {
          break;
        }
        long now = System.nanoTime();
        synchronized (camera) {
          // Converts the elapsed ns to seconds: 33,333,333 ns becomes about 0.0333.
          scene.update((now - last) / 1000000000.0f, null);
          camera.finishFrame();
        }
        last = now;
        FrameStats.instance.record(2, (System.nanoTime() - now) / 1000000);
        // Polls every 50 ms and gives up on pause or release, so an undrawn frame cannot hold the
        // loop forever.
        while (!camera.awaitDrawn(50) && !paused && !released) {
        }
      }
    } catch (InterruptedException e) {
      // Ends the loop like a release.
    } finally {
      // Whatever release submits is still handed over by the last finishFrame.
      synchronized (camera) {
        scene.release();
        camera.finishFrame();
      }
      active = false;
    }
  }

  @Override
  public final void pause() {
    // Nothing waits for pause, so no notify is needed; the loop sees the flag on its next turn.
    paused = true;
  }

  @Override
  public final void resume() {
    synchronized (lock) {
      paused = false;
      lock.notifyAll();
    }
  }

  @Override
  public final boolean isPaused() {
    return paused;
  }

  @Override
  public final void release() {
    synchronized (lock) {
      released = true;
      lock.notifyAll();
    }
  }

  @Override
  public final boolean isActive() {
    return active;
  }
}
