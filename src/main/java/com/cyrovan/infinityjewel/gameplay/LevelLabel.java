/*
 * Label that rewrites its text on every update from the lives count in AppUtils.state. update does
 * not call super.update, so only the text changes each frame.
 */
package com.cyrovan.infinityjewel.gameplay;

import com.cyrovan.infinityjewel.AppUtils;
import com.jallelix.games.animation.SpriteSheet;
import com.jallelix.games.scene.Label;
import com.jallelix.games.scene.Updatable;

/**
 * Manages the display of remaining lives.
 */
public final class LevelLabel extends Label {

  //==================================================================
  public LevelLabel(SpriteSheet sheet, float x, float y) {
    //==================================================================
    super(sheet, x, y);
    setZOrder(60);
    setFrame(0);
  }

  //==================================================================
  @Override
  public final void update(float elapsedSeconds, Updatable parent) {
    //==================================================================
    setText("" + AppUtils.state.getLives());
  }
}
