/*
 * Checks the main menu's music checkbox and its buttons. The create listener records every
 * MediaPlayer the app makes, and the info provider gives each source a 1000 ms duration so the
 * shadow players can prepare and play. Unchecking writes music=false to user_pref and stops the
 * playing music; checking again writes true and starts a newly created player rather than the old
 * one. Play and Options start their screens while the menu stays open, and Exit finishes it.
 */
package com.cyrovan.infinityjewel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.CheckBox;

import com.cyrovan.infinityjewel.screens.ScreenGameMenu;
import com.cyrovan.infinityjewel.screens.ScreenMainMenu;
import com.cyrovan.infinityjewel.screens.ScreenOptionsMenu;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

public class MainMenuTest extends ScreenTestBase {
  @Test
  public void playOptionsExitAndMusic() {
    List<MediaPlayer> players = new ArrayList<>();
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

    ScreenMainMenu menu = startToMainMenu();
    // The last player created by the time the menu is up is the one still playing.
    MediaPlayer splashMusic = players.get(players.size() - 1);
    assertTrue(splashMusic.isPlaying());

    CheckBox music = menu.findViewById(R.id.btn_music_on_off);
    assertTrue(music.isChecked());
    music.performClick();
    // Each getBoolean default is the opposite of the expected value, so a missing key fails the
    // check.
    assertFalse(menu.getSharedPreferences("user_pref", Context.MODE_PRIVATE).getBoolean("music", true));
    assertFalse(splashMusic.isPlaying());
    int created = players.size();
    music.performClick();
    assertTrue(menu.getSharedPreferences("user_pref", Context.MODE_PRIVATE).getBoolean("music", false));
    // Exactly one new player is made when music is switched back on, and it is the one playing.
    assertEquals(created + 1, players.size());
    assertTrue(players.get(created).isPlaying());

    menu.findViewById(R.id.mm_play).performClick();
    // next() takes each started screen off the shadow's queue, so the menu can be asked again for
    // the next screen it starts.
    next(menu, ScreenGameMenu.class);
    menu.findViewById(R.id.mm_options).performClick();
    next(menu, ScreenOptionsMenu.class);
    assertFalse(menu.isFinishing());
    menu.findViewById(R.id.mm_exit).performClick();
    assertTrue(menu.isFinishing());
  }
}
