/*
 * Plays level 1 through touches. When the board is at rest, the test copies it into a 9 by 7 grid
 * of classes and looks there for two neighbouring swaps: one the game must refuse and one that
 * makes a line. It drags both, checks the first leaves both cells and the score unchanged, and
 * checks the second scores at least 30. Then 3000 points are added straight to GameState, and the
 * test waits for the level to finish and open the completion intro. The helpers work only on int
 * copies, never on the game's board.
 */
package com.cyrovan.infinityjewel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.MotionEvent;

import com.cyrovan.infinityjewel.gem.GemState;
import com.cyrovan.infinityjewel.gem.JewelBoard;
import com.cyrovan.infinityjewel.intro.IntroActivity;
import com.cyrovan.infinityjewel.screens.LevelActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

public class PlayTest extends GameplayTestBase {
  /** The board's classes, with -1 for an empty cell and -2 for a power jewel. */
  private static int[][] classes(JewelBoard board) {
    int[][] grid = new int[9][7];
    for (int row = 0; row < 9; row++) {
      for (int col = 0; col < 7; col++) {
        // A jewel of kind 2 is stored as -2 whatever its class, so the line checks can treat it
        // apart from the colours.
        grid[row][col] = board.getJewelKind(row, col) == 2 ? -2 : board.getJewelClass(row, col);
      }
    }
    return grid;
  }

  /** Whether the cell is in a line of three; a power jewel counts as any colour when wild. */
  private static boolean line(int[][] g, int row, int col, boolean wild) {
    int[][] dirs = {{0, 1}, {1, 0}};
    for (int[] d : dirs) {
      // Tries the three windows of three cells that hold the cell, starting two before it, one
      // before it or at it. For column 4 in a row, these are columns 2 to 4, 3 to 5 and 4 to 6. A
      // window stops at the grid's edge or at an empty cell.
      for (int start = -2; start <= 0; start++) {
        int colour = -1;
        int count = 0;
        for (int k = start; k <= start + 2; k++) {
          int r = row + d[0] * k;
          int c = col + d[1] * k;
          if (r < 0 || r >= 9 || c < 0 || c >= 7 || g[r][c] == -1) {
            break;
          }
          if (g[r][c] == -2) {
            if (!wild) {
              break;
            }
          } else if (colour == -1) {
            // Only a normal jewel fixes the window's colour, so when wild, a window of -2, 3, 3
            // counts 3.
            colour = g[r][c];
          } else if (g[r][c] != colour) {
            break;
          }
          count++;
        }
        // count reaches 3 only when no cell broke the window early.
        if (count == 3) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Each row is cloned, so g stays unchanged for the next candidate. Both cells are checked,
   * because either swapped cell can complete a line.
   */
  private static boolean swapMakesLine(int[][] g, int row, int col, int row2, int col2, boolean wild) {
    int[][] s = new int[9][];
    for (int r = 0; r < 9; r++) {
      s[r] = g[r].clone();
    }
    s[row][col] = g[row2][col2];
    s[row2][col2] = g[row][col];
    return line(s, row, col, wild) || line(s, row2, col2, wild);
  }

  /**
   * Two drags {row, col, row2, col2} of normal jewels: the first swap makes surely no line, the
   * second starts where the first ends and makes one.
   */
  private static int[][] findSwaps(JewelBoard board) {
    int[][] g = classes(board);
    int[][] steps = {{0, 1}, {1, 0}, {0, -1}, {-1, 0}};
    for (int row = 0; row < 9; row++) {
      for (int col = 0; col < 7; col++) {
        for (int[] d : steps) {
          int row2 = row + d[0];
          int col2 = col + d[1];
          // The scoring swap must join two normal jewels and make a line without any help from
          // power jewels.
          if (!normal(g, row, col) || !normal(g, row2, col2) || !swapMakesLine(g, row, col, row2, col2, false)) {
            continue;
          }
          for (int[] e : steps) {
            int row0 = row + e[0];
            int col0 = col + e[1];
            // The dud partner is another normal neighbour of (row, col), other than (row2, col2)
            // and of a different class. Its swap must make no line even when power jewels count as
            // any colour. Since the dud ends on (row, col) and the game puts it back, the second
            // drag starts from the same cells. null means no such pair was found.
            if (normal(g, row0, col0) && (row0 != row2 || col0 != col2) && g[row0][col0] != g[row][col]
                && !swapMakesLine(g, row0, col0, row, col, true)) {
              return new int[][] {{row0, col0, row, col}, {row, col, row2, col2}};
            }
          }
        }
      }
    }
    return null;
  }

  private static boolean normal(int[][] g, int row, int col) {
    // Empty cells (-1) and power jewels (-2) fail the class >= 0 test, and cells outside the 9 by
    // 7 grid fail the bounds.
    return row >= 0 && row < 9 && col >= 0 && col < 7 && g[row][col] >= 0;
  }

  private static void drag(LevelActivity game, JewelBoard board, int[] pair) throws Exception {
    // getCellX takes a column and getCellY a row, so pair[1] and pair[3] are columns. Each point
    // is offset by 20 game units from what the board gives.
    float x1 = board.getCellX(pair[1]) + 20;
    float y1 = board.getCellY(pair[0]) + 20;
    float x2 = board.getCellX(pair[3]) + 20;
    float y2 = board.getCellY(pair[2]) + 20;
    touch(game, MotionEvent.ACTION_DOWN, x1, y1);
    // Real-time pauses between down, move and up give the game thread time to handle each touch.
    Thread.sleep(150);
    touch(game, MotionEvent.ACTION_MOVE, x2, y2);
    Thread.sleep(150);
    touch(game, MotionEvent.ACTION_UP, x2, y2);
  }

  @Test
  public void swapsScoreOrGoBackAndTheTargetWins() throws Exception {
    List<MediaPlayer> players = new ArrayList<>();
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    LevelActivity game = enterLevel(1, 0);
    JewelBoard board = boardAtRest();
    // The level's music plays, and the player that the main menu preloaded for it is released.
    MediaPlayer music = players.get(players.size() - 1);
    assertTrue(music.isPlaying());
    // The preloaded player is the first one made with the same data source as the level's music;
    // the END state shows it was released.
    MediaPlayer preloaded = players.stream().filter(p -> shadowOf(p).getDataSource().equals(shadowOf(music).getDataSource())).findFirst().get();
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(preloaded).getState());
    for (int row = 0; row < 9; row++) {
      for (int col = 0; col < 7; col++) {
        // Every cell is idle except row 8's first and last columns.
        assertTrue(board.getJewelState(row, col) == GemState.IDLE || (row == 8 && (col == 0 || col == 6)));
      }
    }

    int[][] swaps = findSwaps(board);
    assertNotNull(swaps);
    int[] dud = swaps[0];
    int[][] before = classes(board);
    int score = GameState.getScore();
    drag(game, board, dud);
    // After 300 ms of real time, both cells must hold their old classes again and the score must
    // be unchanged.
    Thread.sleep(300);
    assertEquals(before[dud[0]][dud[1]], classes(board)[dud[0]][dud[1]]);
    assertEquals(before[dud[2]][dud[3]], classes(board)[dud[2]][dud[3]]);
    assertEquals(score, GameState.getScore());

    drag(game, board, swaps[1]);
    // The wait ends once at least 30 points are added; if the line is never scored, await fails.
    await("a line scored", () -> GameState.getScore() >= score + 30);

    await("the board at rest", () -> atRest(board));
    // The board is at rest before the 3000 points are added, so the score alone reaches the
    // stage's 3000-point goal.
    GameState.addScore(3000);
    await("the completion intro", () -> shadowOf(game).peekNextStartedActivity() != null);
    assertTrue(game.isFinishing());
    IntroActivity intro = next(game, IntroActivity.class);
    assertEquals(intro.getString(R.string.TEXT_SUB_MISSION_COMPLETED), readAndGoOn(intro));
  }
}
