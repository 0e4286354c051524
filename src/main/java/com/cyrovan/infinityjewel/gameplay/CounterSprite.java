package com.cyrovan.infinityjewel.gameplay;

import com.jallelix.games.animation.AnimatedSprite;
import com.jallelix.games.animation.SpriteSheet;

/**
 * Sprite of a counter.
 */
public final class CounterSprite extends AnimatedSprite {

  //==================================================================
  public CounterSprite(SpriteSheet bitmapResource, float left, float top) {
    //==================================================================
    super(bitmapResource, 5.0f, 10.0f);
    setZOrder(60);
    // Starts on frame 49; position is always (5, 10), whatever left and top are passed.
    setFrame(49);
  }

}
