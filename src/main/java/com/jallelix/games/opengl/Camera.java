/*
 * Keeps two reusable lists of Drawables. The game thread fills `building` through submit.
 * finishFrame, under the camera's own lock, swaps the two lists, empties the new building list and
 * sorts the one it hands over. draw runs on the render thread under the same lock and walks
 * `finished`. It then sets drawn and wakes awaitDrawn, which is how the game thread paces itself
 * to the renderer.
 */
package com.jallelix.games.opengl;

import com.jallelix.games.core.ObjectArray;
import com.jallelix.games.scene.Drawable;

import java.util.Comparator;

import javax.microedition.khronos.opengles.GL10;

/**
 * The frame list. The game thread submits each visible node's Drawable to the frame it builds;
 * the renderer draws the last finished frame, lowest zOrder first. Drawables past the capacity
 * are left out of the frame.
 */
public final class Camera {
  /**
   * Subtracts the zOrders, so a lower zOrder sorts first: 2 against 5 gives -3.
   */
  private static final Comparator byZOrder = new Comparator() {
    @Override
    public int compare(Object a, Object b) {
      return ((Drawable) a).zOrder - ((Drawable) b).zOrder;
    }
  };

  private final int capacity;
  private ObjectArray building;
  private ObjectArray finished;
  /**
   * Starts true so that awaitDrawn returns at once before any frame has been finished.
   */
  private boolean drawn = true;

  public Camera(int capacity) {
    this.capacity = capacity;
    building = new ObjectArray(capacity);
    finished = new ObjectArray(capacity);
    building.setComparator(byZOrder);
    finished.setComparator(byZOrder);
  }

  public final void submit(Drawable drawable) {
    // Once a frame holds capacity items, each further submit is dropped.
    if (building.size() < capacity) {
      building.add(drawable);
    }
  }

  /**
   * Hands the frame built so far to the renderer and starts an empty one.
   */
  final synchronized void finishFrame() {
    ObjectArray frame = building;
    // The old finished list is reused as the new building list. It is cleared while this lock is
    // held, so draw never walks it half cleared.
    building = finished;
    building.clear();
    // Sorts with byZOrder before publishing, so draw meets the lowest zOrder first.
    frame.sort(true);
    finished = frame;
    // Stays false until draw has walked this frame.
    drawn = false;
  }

  final synchronized void draw(GL10 gl) {
    Object[] items = finished.getItems();
    // Bounds the loop by finished.size(), because the backing array can be longer than the frame.
    for (int i = 0, n = finished.size(); i < n; i++) {
      ((Drawable) items[i]).draw(gl, 0, 0);
    }
    drawn = true;
    // Wakes a game thread waiting in awaitDrawn.
    notifyAll();
  }

  /**
   * Waits at most the given time for the finished frame to be drawn; true once it is.
   */
  final synchronized boolean awaitDrawn(long millis) throws InterruptedException {
    // Waits only once, so a timeout or an early wakeup can return false. GameThread calls this in
    // a loop for that reason.
    if (!drawn) {
      wait(millis);
    }
    return drawn;
  }
}
