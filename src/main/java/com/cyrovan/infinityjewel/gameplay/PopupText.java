/*
 * Floating label that GameBoard creates for match effects and whose text GameBoard's hooks set.
 * setDefaults gives it scale 0.8, a time left of 1, negative-y velocity and acceleration, and
 * z-order 80, so it draws above the z-60 sprites.
 */
package com.cyrovan.infinityjewel.gameplay;

import com.cyrovan.infinityjewel.gem.JewelBoard;
import com.jallelix.games.animation.SpriteSheet;
import com.jallelix.games.scene.Label;
import com.jallelix.games.scene.Updatable;

/**
 * Handles the information shown after a match.
 */
public final class PopupText extends Label {

  //==================================================================
  public PopupText(JewelBoard board, SpriteSheet spriteSheet) {
    //==================================================================
    super(spriteSheet, 0, 0);
    setDefaults();
  }
  
  //==================================================================
  private void setDefaults() {
    //==================================================================
    setScale(0.8f, 0.8f);
    setTimeLeft(1);
    velocity.set(0, -5);
    acceleration.set(0, -10);
    zOrder = 80;
  }
  
  //==================================================================
  @Override
  public final void update(float elapsedSeconds, Updatable parent) {
    //==================================================================
    super.update(elapsedSeconds, parent);
  }
  
  @Override
  public final void reset() {
    super.reset();
    // Defaults are applied again after super.reset, so a reused label drops the 1.4 scale and time
    // that GameBoard sets for large matches.
    setDefaults();
  }
}
