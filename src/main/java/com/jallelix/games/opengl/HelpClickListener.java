/*
 * Runs the activity's onGameReady hook when the help button is clicked.
 */
package com.jallelix.games.opengl;

import android.view.View;

final class HelpClickListener implements View.OnClickListener {
  private GameActivity activity;
  
  HelpClickListener(GameActivity activity){
    this.activity = activity;
  }
  
  public final void onClick(View view){
    activity.onGameReady();
  }
}
