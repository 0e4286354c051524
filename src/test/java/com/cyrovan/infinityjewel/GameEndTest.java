/*
 * Plays levels through to their end screens on the running game. Losing on the last life and
 * winning the last stage each go through IntroActivity to ScreenEnterName, and the stored entry
 * must then hold the current score.
 */
package com.cyrovan.infinityjewel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.cyrovan.infinityjewel.intro.IntroActivity;
import com.cyrovan.infinityjewel.screens.LevelActivity;
import com.cyrovan.infinityjewel.screens.ScreenEnterName;

import org.junit.Test;

public class GameEndTest extends GameplayTestBase {
  private static IntroActivity endOfLevel(LevelActivity game) {
    // Waits until the level starts another activity, which must be IntroActivity.
    await("the level's end", () -> shadowOf(game).peekNextStartedActivity() != null);
    return next(game, IntroActivity.class);
  }

  @Test
  public void timeRunningOutOnTheLastLifeEndsAtEnterName() throws Exception {
    LevelActivity game = enterLevel(2, 3);
    GameState.addScore(700);
    // At rest no jewel, a heart among them, is destroyed until the next touch.
    boardAtRest();
    AppUtils.state.setLives(1);
    // One life and 0.1 s left make the next timer update a loss on the last life.
    AppUtils.state.setTimeLeft(0.1f);
    IntroActivity loss = endOfLevel(game);
    assertEquals(loss.getString(R.string.TEXT_GAME_OVER), readAndGoOn(loss));
    next(loss, ScreenEnterName.class);
    // The loss takes the last life, leaving 0.
    assertEquals(0, AppUtils.state.getLives());
    assertEquals(GameState.getScore(), GameStorage.getInstance().getCurrentEntry().getScore());
  }

  @Test
  public void winningTheLastStageEndsAtEnterName() {
    LevelActivity game = enterLevel(4, 4);
    // Adds the score only once the timer runs, as in the win case of GameStateTest.
    await("the level timer", () -> AppUtils.state.getTimeLeft() < 245.0f);
    GameState.addScore(2500);
    IntroActivity completed = endOfLevel(game);
    assertEquals(completed.getString(R.string.TEXT_MISSION_COMPLETED), readAndGoOn(completed));
    IntroActivity story = next(completed, IntroActivity.class);
    // The last stage shows mission completed, then a second IntroActivity with the win text,
    // before enter-name.
    assertEquals(story.getString(R.string.TEXT_YOU_WIN), readAndGoOn(story));
    next(story, ScreenEnterName.class);
    assertEquals(GameState.getScore(), GameStorage.getInstance().getCurrentEntry().getScore());
  }
}
