/*
 * Base animated sprite for playfield overlays. The scene argument is accepted but not stored.
 * reset is final, so FlashSprite, HighlightSprite and other subclasses keep the base reset.
 */
package com.cyrovan.infinityjewel.gameplay;

import com.jallelix.games.animation.AnimatedSprite;
import com.jallelix.games.animation.SpriteSheet;
import com.jallelix.games.scene.Scene;

/**
 * Base class for sprites used on the playfield.
 */
public class PlayfieldSprite extends AnimatedSprite {

  //==================================================================
  public PlayfieldSprite(Scene scene, SpriteSheet spriteSheet, float left, float top) {
    //==================================================================
    super(spriteSheet, left, top);
  }
  
  @Override
  public final void reset() {
    super.reset();
  }
}
