/*
 * Gauge sprite that, on each update, maps the time left in AppUtils.state, taken as a fraction of
 * 245, to one of frames 0 to 13, and then runs the base update.
 */
package com.cyrovan.infinityjewel.gameplay;

import com.cyrovan.infinityjewel.AppUtils;
import com.jallelix.games.animation.AnimatedSprite;
import com.jallelix.games.animation.SpriteSheet;
import com.jallelix.games.scene.Updatable;

/**
 * Gauge showing the time remaining.  
 */
public final class TimeBarSprite extends AnimatedSprite {

  //==================================================================
  public TimeBarSprite(SpriteSheet spriteSheet, float left, float top) {
    //==================================================================
    super(spriteSheet, left, top);
    setZOrder(60);
    setFrame(0);
  }

  //==================================================================
  @Override
  public final void update(float elapsedSeconds, Updatable parent) {
    //==================================================================
    float percent = AppUtils.state.getTimeLeft() / 245.0f;
    int frame = 0;

    // Inside (0, 1) the fraction is split into 13 steps, and frames count up from 0 to 12 as time
    // drops. For example, 122.5 gives 0.5, step 6 and frame 6, while a sliver above zero gives 12.
    // Exactly zero shows 13, and 245 or more, or a negative value, keeps frame 0.
    if (percent > 0 && percent < 1) {
      frame = (13 - (int) (percent / (1.0f / 13.0f))) - 1;
    } else if (percent == 0) {
      frame = 13;
    }

    setFrame(frame);
    super.update(elapsedSeconds, parent);
  }
}
