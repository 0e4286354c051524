/*
 * Checks the enter-name screen and the high-score list against GameStorage. New storage holds
 * three default scores for John: 3600, 2700 and 1800. A committed entry joins them in score order
 * and survives a reload of the storage from its file. A file that cannot be read as scores gives
 * the three defaults again.
 */
package com.cyrovan.infinityjewel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovan.infinityjewel.screens.ScreenEnterName;
import com.cyrovan.infinityjewel.screens.ScreenHighScore;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScoresTest extends ScreenTestBase {
  /**
   * Inflates the row at that position through the adapter and joins its name and score with a
   * space, for example "John 3600".
   */
  private static String row(ScreenHighScore screen, int position) {
    ListView list = screen.findViewById(R.id.listHighscores);
    android.view.View row = list.getAdapter().getView(position, null, list);
    return ((TextView) row.findViewById(R.id.highscorePlayerName)).getText() + " "
        + ((TextView) row.findViewById(R.id.highscoreReached)).getText();
  }

  @Test
  public void enterNameStoresTheScoreAndShowsHighScores() throws Exception {
    GameStorage.getInstance().startNewEntry("Player");
    GameStorage.getInstance().getCurrentEntry().setScore(3000);
    ScreenEnterName enterName = Robolectric.buildActivity(ScreenEnterName.class).setup().get();

    // With the name field left empty, OK is refused: no screen starts, the screen stays open, and
    // there are still three scores.
    enterName.findViewById(R.id.btn_enter_name_ok).performClick();
    assertNull(shadowOf(enterName).getNextStartedActivity());
    assertFalse(enterName.isFinishing());
    assertEquals(3, GameStorage.getInstance().getSortedScores().size());

    ((EditText) enterName.findViewById(R.id.enter_name_text)).setText("Zoe");
    enterName.findViewById(R.id.btn_enter_name_ok).performClick();
    assertTrue(enterName.isFinishing());
    // A typed name commits the entry and clears the current entry before the high scores open.
    assertFalse(GameStorage.getInstance().hasCurrentEntry());
    ScreenHighScore scores = next(enterName, ScreenHighScore.class);
    // Zoe's 3000 sorts below John's 3600 and above his 2700.
    assertEquals("John 3600", row(scores, 0));
    assertEquals("Zoe 3000", row(scores, 1));
  }

  @Test
  public void highScoresFirstRunAndAfterReload() throws Exception {
    ScreenHighScore first = Robolectric.buildActivity(ScreenHighScore.class).setup().get();
    ListAdapter adapter = ((ListView) first.findViewById(R.id.listHighscores)).getAdapter();
    assertEquals(3, adapter.getCount());
    assertEquals("John 3600", row(first, 0));
    assertEquals("John 2700", row(first, 1));
    assertEquals("John 1800", row(first, 2));

    GameStorage.getInstance().setPlayerName("Max");
    GameStorage.getInstance().getCurrentEntry().setScore(5000);
    GameStorage.getInstance().commitEntry();
    // Reloading builds a new GameStorage from its file, so the four rows below prove the commit
    // was written out. Max's 5000 comes first, and John's 1800 falls to last.
    reloadStorage();
    ScreenHighScore later = Robolectric.buildActivity(ScreenHighScore.class).setup().get();
    assertEquals(4, ((ListView) later.findViewById(R.id.listHighscores)).getAdapter().getCount());
    assertEquals("Max 5000", row(later, 0));
    assertEquals("John 1800", row(later, 3));
  }

  @Test
  public void anUnreadableStoredFileSeedsTheDefaults() throws Exception {
    // Mode 0 is Context.MODE_PRIVATE. The stored game_storage file is overwritten with bytes that
    // are not a score list, before the storage is reloaded.
    try (java.io.OutputStream out = JewelApp.getInstance().openFileOutput("game_storage", 0)) {
      out.write("not a score list".getBytes());
    }
    assertEquals(3, reloadStorage().getSortedScores().size());
  }
}
