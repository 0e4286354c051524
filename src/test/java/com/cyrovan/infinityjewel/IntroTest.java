/*
 * Follows a new game from the game menu through the story, mission and stage intros to the level.
 * On the story intro, drawing alone types only part of the text, and the tap in readAndGoOn shows
 * all of it. Back does not leave the mission intro, and the stage intro shows the first goal and
 * then starts LevelActivity.
 */
package com.cyrovan.infinityjewel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.cyrovan.infinityjewel.intro.IntroActivity;
import com.cyrovan.infinityjewel.screens.LevelActivity;
import com.cyrovan.infinityjewel.screens.ScreenGameMenu;
import com.cyrovan.infinityjewel.screens.ScreenMainMenu;

import org.junit.Test;

public class IntroTest extends ScreenTestBase {
  @Test
  public void storyThenMissionThenStageThenLevel() {
    ScreenMainMenu menu = startToMainMenu();
    menu.findViewById(R.id.mm_play).performClick();
    ScreenGameMenu gameMenu = next(menu, ScreenGameMenu.class);
    gameMenu.findViewById(R.id.mm_new_game).performClick();
    IntroActivity story = next(gameMenu, IntroActivity.class);

    TextView text = story.findViewById(R.id.typewritertext);
    draw(story);
    draw(story);
    draw(story);
    // Without a tap, three draws show just two characters and the next button stays hidden.
    assertEquals(2, text.getText().length());
    assertEquals(View.INVISIBLE, story.findViewById(R.id.btn_next).getVisibility());
    assertEquals(story.getString(R.string.TEXT_STORY_INTRO), readAndGoOn(story));

    IntroActivity mission = next(story, IntroActivity.class);
    mission.onBackPressed();
    // Back is ignored here: the mission intro does not finish, and readAndGoOn can still read it.
    assertFalse(mission.isFinishing());
    assertEquals(story.getString(R.string.TEXT_MISSION_1_VENUS_INTRO), readAndGoOn(mission));
    IntroActivity stage = next(mission, IntroActivity.class);
    assertEquals("Score 3000 points before the time runs out.", readAndGoOn(stage));
    // getNextStartedActivity is read here rather than through next(), so the level is not built.
    assertEquals(LevelActivity.class.getName(), shadowOf(stage).getNextStartedActivity().getComponent().getClassName());
  }
}
