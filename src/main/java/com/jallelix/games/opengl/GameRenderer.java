/*
 * Sets up fixed GL state for each new context and maps a fixed width by height game area onto any
 * viewport. Each frame it clears the screen and draws the Camera's last finished frame. It shares
 * the Camera lock with the game thread so the scene is never updated during setup or drawing.
 */
package com.jallelix.games.opengl;

import com.jallelix.games.core.Globals;
import com.jallelix.games.scene.Scene;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the game's frames in a width x height orthographic view with y growing downward.
 */
public final class GameRenderer {
  private final GameActivity activity;
  private final Scene scene;
  private final int width;
  private final int height;
  /**
   * The same Globals.camera that GameThread locks while it updates the scene.
   */
  final Camera camera;
  private boolean initialized;

  public GameRenderer(GameActivity activity, Scene scene, int width, int height) {
    this.activity = activity;
    this.scene = scene;
    this.width = width;
    this.height = height;
    this.camera = Globals.camera;
  }

  /**
   * Runs for each new context: sets GL up for textured quads with alpha and uploads the
   * textures, which a later context loads again; the scene is initialised on the first one only.
   */
  public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
    gl.glDisable(GL10.GL_DITHER);
    gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
    gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
    gl.glShadeModel(GL10.GL_FLAT);
    gl.glDisable(GL10.GL_DEPTH_TEST);
    gl.glEnable(GL10.GL_TEXTURE_2D);
    gl.glEnable(GL10.GL_BLEND);
    // Labels fade by scaling all four colour channels, so colours come premultiplied.
    gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

    activity.showLoadingLayout();
    // Holding the camera lock keeps the game thread from updating the scene or finishing a frame
    // while textures load or the scene initialises.
    synchronized (camera) {
      if (initialized) {
        // A later context has lost the earlier context's textures, so they are all uploaded again.
        Globals.textures.reloadAll(gl);
      }
      scene.draw(gl);
      // scene.init runs on the first context only, after the draw above.
      if (!initialized) {
        scene.init(gl);
        initialized = true;
      }
    }
    activity.hideLoadingLayout();
  }

  public final void onSurfaceChanged(GL10 gl, int w, int h) {
    gl.glViewport(0, 0, w, h);
    gl.glMatrixMode(GL10.GL_PROJECTION);
    gl.glLoadIdentity();
    // Projects the fixed game size onto whatever viewport w by h gives. A 480x800 game area on a
    // 720x1280 surface is scaled by 1.5 on both axes. Top is 0 and bottom is height, so y grows
    // downward.
    gl.glOrthof(0.0f, width, height, 0.0f, -1.0f, 1.0f);
    gl.glMatrixMode(GL10.GL_MODELVIEW);
    gl.glLoadIdentity();
  }

  public final void onDrawFrame(GL10 gl) {
    long start = System.nanoTime();
    gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    camera.draw(gl);
    // Records the draw time in whole ms to slot 0.
    FrameStats.instance.record(0, (System.nanoTime() - start) / 1000000);
  }
}
