/*
 * Animated sprite built from a sheet and a position; its constructor only sets z-order 60 and an
 * initial frame, leaving all animation to the base class.
 */
package com.cyrovan.infinityjewel.gameplay;

import com.jallelix.games.animation.AnimatedSprite;
import com.jallelix.games.animation.SpriteSheet;

/**
 * Sprite of a counter.
 */
public final class CounterSprite extends AnimatedSprite {

  //==================================================================
  public CounterSprite(SpriteSheet spriteSheet, float left, float top) {
    //==================================================================
    super(spriteSheet, left, top);
    setZOrder(60);
    // Starts on frame 49.
    setFrame(49);
  }

}
