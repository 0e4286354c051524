/*
 * Playfield sprite drawn at z-order 60; its constructor ignores the given left and top and always
 * places it at 0, 0.
 */
package com.cyrovan.infinityjewel.gameplay;

import com.jallelix.games.animation.SpriteSheet;
import com.jallelix.games.scene.Scene;

public final class HighlightSprite extends PlayfieldSprite {

  //==================================================================
  public HighlightSprite(Scene scene, SpriteSheet spriteSheet, float left, float top) {
    //==================================================================
    super(scene, spriteSheet, 0, 0);
    setZOrder(60);
  }
  
}
