/*
 * Static helpers: frameTime turns a frame count into seconds at 24 per second, so 6 gives 0.25,
 * and centerOnScreen places a node using the Globals screen sizes and its bounds.
 */
package com.jallelix.games.core;

import com.jallelix.games.geometry.Rect2;
import com.jallelix.games.scene.Node;

public final class Utils {
  
  public final static float frameTime(int tickRate, int frames) {
    return frames * (1.0f / 24.0f);
  }
  
  public final static void centerOnScreen(Node item, int offset) {
    float x = Globals.screenHeight;
    float y = Globals.screenWidth;
    Rect2 bounds = item.getBounds();
    item.setY((y - bounds.height) / 2.0f);
    item.setX((x - bounds.width) / 2.0f);
  }
}
