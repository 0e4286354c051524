/*
 * Runs on the UI thread. It hides the in-game menu, marks the activity as loading and shows the
 * loading layout.
 */
package com.jallelix.games.opengl;

import android.view.View;

import com.cyrovan.infinityjewel.R;

final class ShowLoadingRunnable implements Runnable{

  private GameActivity activity;

  ShowLoadingRunnable(GameActivity activity) {
    this.activity = activity;
  }

  public final void run() {
    activity.hideInGameMenu();
    activity.loading.set(true);
    activity.findViewById(R.id.igm_loading_layout).setVisibility(View.VISIBLE);
  }
}
