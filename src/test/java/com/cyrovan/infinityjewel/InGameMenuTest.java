/*
 * Checks the in-game menu that back opens during level 1. It pauses the game thread and freezes
 * both the level's time left and the global timer. Continue hides it and lets the clock run again,
 * Help shows a seven-row help list that back closes, and Exit finishes the screen and ends the
 * game thread.
 */
package com.cyrovan.infinityjewel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyrovan.infinityjewel.screens.LevelActivity;
import com.jallelix.games.core.Globals;
import com.jallelix.games.opengl.Viewport;

import org.junit.Test;

public class InGameMenuTest extends GameplayTestBase {
  @Test
  public void backPausesAndTheMenuResumesHelpsOrExits() throws Exception {
    LevelActivity game = enterLevel(1, 0);
    // Time left falling below 244.9 proves the level clock is running before back is pressed.
    await("the level timer", () -> AppUtils.state.getTimeLeft() < 244.9f);

    game.onBackPressed();
    View menu = game.findViewById(R.id.igm_layout);
    assertEquals(View.VISIBLE, menu.getVisibility());
    assertTrue(Globals.gameThread.isPaused());
    Thread.sleep(100);   // a step already under way ends
    float timeLeft = AppUtils.state.getTimeLeft();
    float gameTime = Globals.timer.getTime();
    // The wait is 300 ms of real time, and the tolerance is zero, so any tick of the paused thread
    // fails the check.
    Thread.sleep(300);
    assertEquals(timeLeft, AppUtils.state.getTimeLeft(), 0.0f);
    assertEquals(gameTime, Globals.timer.getTime(), 0.0f);

    game.findViewById(R.id.igm_continue).performClick();
    assertEquals(View.GONE, menu.getVisibility());
    assertFalse(Globals.gameThread.isPaused());
    await("the timer going on", () -> AppUtils.state.getTimeLeft() < timeLeft);

    game.onBackPressed();
    game.findViewById(R.id.igm_help).performClick();
    ViewGroup help = game.findViewById(R.id.igm_free_use_layout);
    assertEquals(View.VISIBLE, help.getVisibility());
    assertEquals(7, ((ListView) help.findViewById(R.id.listItemsHelp)).getAdapter().getCount());
    game.onBackPressed();
    assertEquals(View.GONE, help.getVisibility());
    assertEquals(View.VISIBLE, menu.getVisibility());

    // The thread is kept before Exit so that the wait checks that same thread.
    Viewport thread = Globals.gameThread;
    game.findViewById(R.id.igm_exit).performClick();
    assertTrue(game.isFinishing());
    await("the game thread to end", () -> !thread.isActive());
  }
}
