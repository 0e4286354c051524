/*
 * Releases the game's resources and then finishes the activity when the exit button is clicked.
 */
package com.jallelix.games.opengl;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {

  private GameActivity activity;

  ExitClickListener(GameActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View view) {
    // Release the game.
    activity.releaseGameResources();
    activity.finish();
  }
}
