/*
 * Hides the in-game menu, then resumes the paused game and its music when Continue is clicked.
 */
package com.jallelix.games.opengl;

import android.view.View;

final class ResumeClickListener implements View.OnClickListener {
  private GameActivity activity;

  ResumeClickListener(GameActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View view) {
    activity.hideInGameMenu();
    activity.releaseGame(true);
  }
}
