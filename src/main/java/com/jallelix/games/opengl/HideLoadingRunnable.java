/*
 * Runs on the UI thread. It clears the loading flag and hides the loading layout.
 */
package com.jallelix.games.opengl;

import android.view.View;

import com.cyrovan.infinityjewel.R;
import com.jallelix.games.core.Globals;

final class HideLoadingRunnable implements Runnable{

  private GameActivity activity;

  HideLoadingRunnable(GameActivity activity) {
    this.activity = activity;
  }

  public final void run() {
    activity.loading.set(false);
    activity.findViewById(R.id.igm_loading_layout).setVisibility(View.GONE);
    // If the game is still paused when loading ends, the in-game menu is shown again so that the
    // player can resume.
    if(Globals.gameThread != null && Globals.gameThread.isPaused()){
      activity.pauseGame();
      activity.showInGameMenu(activity.getString(activity.continueTextRes), activity.getString(activity.helpTextRes), activity.getString(activity.exitTextRes));
    }
  }
}
