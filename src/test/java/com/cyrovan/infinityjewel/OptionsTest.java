/*
 * Walks from the options menu into high scores, help and about; each screen is started from
 * options, which never finishes. The help list's first row is the touch hint, which has no icon.
 * Six item rows follow in the order of icons and texts, and each icon is checked by the drawable
 * resource it was loaded from. About shows a fixed text with the version.
 */
package com.cyrovan.infinityjewel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovan.infinityjewel.screens.ScreenHelp;
import com.cyrovan.infinityjewel.screens.ScreenHighScore;
import com.cyrovan.infinityjewel.screens.ScreenMainMenu;
import com.cyrovan.infinityjewel.screens.ScreenOptionsMenu;
import com.jallelix.games.app.screens.ScreenAbout;

import org.junit.Test;

public class OptionsTest extends ScreenTestBase {
  /**
   * These arrays run in parallel with each other: entry i describes help row i + 1, so their order
   * must match the list's.
   */
  private static final int[] icons = {R.drawable.item_atom, R.drawable.item_bomb, R.drawable.item_magic_bomb,
      R.drawable.item_clock, R.drawable.item_life, R.drawable.item_nuclear_bomb};
  private static final int[] texts = {R.string.TEXT_ITEMS_HELP_ITEM_ATOM, R.string.TEXT_ITEMS_HELP_ITEM_BOMB,
      R.string.TEXT_ITEMS_HELP_ITEM_MAGIC_BOMB, R.string.TEXT_ITEMS_HELP_ITEM_CLOCK,
      R.string.TEXT_ITEMS_HELP_ITEM_HEART, R.string.TEXT_ITEMS_HELP_ITEM_NUCLEAR_EXPLOSION};

  @Test
  public void highScoresHelpAndAbout() {
    ScreenMainMenu menu = startToMainMenu();
    menu.findViewById(R.id.mm_options).performClick();
    ScreenOptionsMenu options = next(menu, ScreenOptionsMenu.class);

    options.findViewById(R.id.m_opt_highscores).performClick();
    next(options, ScreenHighScore.class);

    options.findViewById(R.id.m_opt_help).performClick();
    ScreenHelp help = next(options, ScreenHelp.class);
    ListView list = help.findViewById(R.id.listItemsHelp);
    assertEquals(7, list.getAdapter().getCount());
    // getView with a null convertView inflates a fresh row, so the check does not depend on what
    // the list has laid out.
    View touch = list.getAdapter().getView(0, null, list);
    assertEquals(View.GONE, touch.findViewById(R.id.itemsHelpHintAvatarLayout).getVisibility());
    assertEquals(help.getString(R.string.TEXT_HELP_TOUCH), text(touch));
    for (int i = 0; i < 6; i++) {
      View item = list.getAdapter().getView(i + 1, null, list);
      assertEquals(View.VISIBLE, item.findViewById(R.id.itemsHelpHintAvatarLayout).getVisibility());
      assertEquals(help.getString(texts[i]), text(item));
      // The shadow's getCreatedFromResId gives the resource id the background drawable came from,
      // so icons are compared by id, not by pixels.
      assertEquals(icons[i], shadowOf(item.findViewById(R.id.itemsHelpHintAvatarImage).getBackground()).getCreatedFromResId());
    }

    options.findViewById(R.id.m_opt_about).performClick();
    ScreenAbout about = next(options, ScreenAbout.class);
    assertEquals("A jewel matching game.\nVersion 1.1", ((TextView) about.findViewById(R.id.aboutText)).getText().toString());
    // Options is still open after three screens were started from it.
    assertFalse(options.isFinishing());
  }

  /**
   * Both kinds of row keep their text in itemsHelpHintPlayerName.
   */
  private static String text(View row) {
    return ((TextView) row.findViewById(R.id.itemsHelpHintPlayerName)).getText().toString();
  }
}
