/*
 * Label showing the shared score as a localized prefix followed by the number. The text is rebuilt
 * on every update from AppUtils.state before the base label update runs.
 */
package com.cyrovan.infinityjewel.gameplay;

import com.cyrovan.infinityjewel.AppUtils;
import com.cyrovan.infinityjewel.JewelApp;
import com.cyrovan.infinityjewel.R;
import com.jallelix.games.animation.SpriteSheet;
import com.jallelix.games.scene.Label;
import com.jallelix.games.scene.Updatable;

/**
 * Management of scores.
 */
public final class ScoreLabel extends Label {

  private final String scorePrefix;
  private final StringBuilder scoreBuilder;

  //==================================================================
  public ScoreLabel(SpriteSheet sheet, float x, float y) {
    //==================================================================
    super(sheet, x, y);
    setLineHeight(11);
    setScale(0.75f, 0.75f);
    setZOrder(110);
    // The prefix is looked up once here and reused on every update, giving text of the form
    // prefix, colon, space, score.
    scorePrefix = JewelApp.getInstance().getText(R.string.SCORE) + ": ";
    scoreBuilder = new StringBuilder();
  }
  
  //==================================================================
  @Override
  public final void update(float elapsedSeconds, Updatable parent) {
    //==================================================================
    if (scoreBuilder.length() > 0) {
      // The builder is reused across frames; without this delete, each new score would be appended
      // after the previous text.
      scoreBuilder.delete(0, scoreBuilder.length());
    }
    scoreBuilder.append(scorePrefix);
    scoreBuilder.append(AppUtils.state.getScore());
    setText(scoreBuilder.toString());
    
    super.update(elapsedSeconds, parent);
  }
}
