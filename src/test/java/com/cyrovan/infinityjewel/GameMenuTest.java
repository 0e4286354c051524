/*
 * Walks from the main menu's play button to the game menu. New game must store a fresh entry and
 * start the story with NEW_GAME set. Load game, shown only when an entry is stored, must restore
 * that entry's level, stage and score before the story.
 */
package com.cyrovan.infinityjewel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.cyrovan.infinityjewel.intro.IntroActivity;
import com.cyrovan.infinityjewel.screens.ScreenGameMenu;
import com.cyrovan.infinityjewel.screens.ScreenMainMenu;

import org.junit.Test;

public class GameMenuTest extends ScreenTestBase {
  private ScreenGameMenu openGameMenu() {
    ScreenMainMenu menu = startToMainMenu();
    menu.findViewById(R.id.mm_play).performClick();
    return next(menu, ScreenGameMenu.class);
  }

  @Test
  public void newGameStoresPlayerAndStartsTheStory() {
    ScreenGameMenu gameMenu = openGameMenu();
    // With nothing stored, load game is hidden.
    assertEquals(View.GONE, gameMenu.findViewById(R.id.mm_load_game).getVisibility());
    gameMenu.findViewById(R.id.mm_new_game).performClick();

    ScoreEntry entry = GameStorage.getInstance().getCurrentEntry();
    // A new game stores an entry named "Player" with score 0.
    assertEquals("Player", entry.getName());
    assertEquals(0, entry.getScore());
    // peekNextStartedActivity leaves the intent in place, so next below still finds it.
    assertTrue(shadowOf(gameMenu).peekNextStartedActivity().getBooleanExtra("NEW_GAME", false));
    assertTrue(gameMenu.isFinishing());
    IntroActivity story = next(gameMenu, IntroActivity.class);
    story.onBackPressed();
    assertTrue(story.isFinishing());
  }

  @Test
  public void loadGameResumesTheStoredEntry() throws Exception {
    GameStorage.getInstance().startNewEntry("Ann");
    GameStorage.getInstance().getCurrentEntry().setScore(1234);
    GameStorage.getInstance().getCurrentEntry().setLevelAndStage(3, 2);
    GameStorage.getInstance().save();
    // Reloads storage after saving, so the menu reads the entry from what was saved.
    reloadStorage();

    ScreenGameMenu gameMenu = openGameMenu();
    View load = gameMenu.findViewById(R.id.mm_load_game);
    assertEquals(View.VISIBLE, load.getVisibility());
    load.performClick();
    assertEquals(3, AppUtils.state.getLevel());
    assertEquals(2, AppUtils.state.getStage());
    // Load copies the stored level, stage and score into the live state.
    assertEquals(1234, GameState.getScore());
    next(gameMenu, IntroActivity.class);
  }
}
