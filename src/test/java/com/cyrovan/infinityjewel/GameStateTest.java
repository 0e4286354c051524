/*
 * Tests GameState rules directly. The timer counts down only in LEVEL_GAME_PLAY and not paused,
 * from a start of 245. A win needs 3000 points above the score at play start. Time at 0 loses.
 * advance moves on a stage after a win and costs a life after a loss.
 */
package com.cyrovan.infinityjewel;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class GameStateTest {
  private GameState state;

  @Before
  public void newGame() {
    // The score is static, so it is zeroed here to keep tests from carrying it over.
    GameState.addScore(-GameState.getScore());
    state = new GameState();
    state.reset(true);
  }

  @Test
  public void theTimerRunsOnlyInPlayAndNotPaused() {
    state.updateTimer(1);
    // Outside play the timer stays at 245.
    assertEquals(245, state.getTimeLeft(), 0.0f);
    state.setState(LevelState.LEVEL_GAME_PLAY);
    state.updateTimer(1);
    assertEquals(244, state.getTimeLeft(), 0.0f);
    state.pause();
    state.updateTimer(1);
    assertEquals(244, state.getTimeLeft(), 0.0f);
    state.resume();
    state.updateTimer(1);
    // Paused steps are lost, not deferred: 245, 244, 244, 243.
    assertEquals(243, state.getTimeLeft(), 0.0f);
  }

  @Test
  public void theTargetCountsFromTheScoreAtTheStart() {
    GameState.addScore(500);
    state.setState(LevelState.LEVEL_GAME_PLAY);
    // Play starts with 500, so the target counts from there.
    state.updateTimer(0.1f);
    GameState.addScore(2999);
    state.updateTimer(0.1f);
    assertEquals(LevelState.LEVEL_GAME_PLAY, state.getState());
    GameState.addScore(1);
    state.setTimeLeft(0.1f);
    state.updateTimer(0.1f);
    // 500 + 3000 = 3500, exactly 3000 above the start, so when time runs out the state is a win.
    assertEquals(LevelState.LEVEL_WIN, state.getState());
  }

  @Test
  public void timeRunningOutLoses() {
    state.setState(LevelState.LEVEL_GAME_PLAY);
    state.updateTimer(244.5f);
    assertEquals(LevelState.LEVEL_GAME_PLAY, state.getState());
    state.updateTimer(0.5f);
    // 244.5 s leave 0.5 and play goes on; the next 0.5 reach 0 and lose.
    assertEquals(LevelState.LEVEL_LOOSE, state.getState());
  }

  @Test
  public void advanceMovesOnAfterAWinAndCostsALifeAfterALoss() {
    state.setLevel(2);
    state.setStage(4);
    state.setLives(2);
    GameState.addScore(100);
    state.setTimeLeft(10);
    state.setState(LevelState.LEVEL_WIN);
    state.advance();
    assertEquals(3, state.getLevel());
    assertEquals(0, state.getStage());
    assertEquals(245, state.getTimeLeft(), 0.0f);
    assertEquals(100, GameState.getScore());
    // A win on stage 4 moves to the next level's stage 0, with time back at 245 and score and
    // lives kept.
    assertEquals(2, state.getLives());

    state.advance();
    // A second advance, with the state still a win, moves stage 0 to 1.
    assertEquals(1, state.getStage());

    state.setState(LevelState.LEVEL_LOOSE);
    state.advance();
    assertEquals(3, state.getLevel());
    assertEquals(1, state.getStage());
    // A loss keeps level and stage and takes a life: 2 becomes 1.
    assertEquals(1, state.getLives());
  }
}
