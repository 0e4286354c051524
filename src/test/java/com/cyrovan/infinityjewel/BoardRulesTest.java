/*
 * Tests the jewel board's rules by driving the board directly. Setup starts the level activity and
 * pauses the shared game thread, so only stepUntil advances time. It then builds a scene on a
 * fresh GL context and a 9 by 7 board, and steps to a settled state. Helpers reach the board's
 * cell grid by reflection to lay out exact jewel classes. The tests then step at 1/30 s and check
 * jewel states, score, time left and lives.
 */
package com.cyrovan.infinityjewel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyrovan.infinityjewel.gameplay.GameBoard;
import com.cyrovan.infinityjewel.gameplay.JewelTile;
import com.cyrovan.infinityjewel.gameplay.PowerJewel;
import com.cyrovan.infinityjewel.gem.Cell;
import com.cyrovan.infinityjewel.gem.GemState;
import com.cyrovan.infinityjewel.screens.FullLogoScreen;
import com.cyrovan.infinityjewel.screens.LevelActivity;
import com.jallelix.games.core.Globals;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

/**
 * The board's rules, on a board that the test steps itself and lays out where a rule needs it.
 */
public class BoardRulesTest extends GameplayTestBase {
  private GameplayScreen scene;
  private GameBoard board;

  @Before
  public void settledBoard() throws Exception {
    Robolectric.buildActivity(FullLogoScreen.class).setup();
    AppUtils.state = new GameState();
    AppUtils.state.setStage(3);   // a stage without blocked cells
    started(Robolectric.buildActivity(LevelActivity.class));
    // With the game thread paused, nothing but this test updates the board.
    Globals.gameThread.pause();
    EGL10 egl = (EGL10) EGLContext.getEGL();
    // Makes a context with no config or attributes only to get a GL10 for drawing and initialising
    // the scene.
    GL10 gl = (GL10) egl.eglCreateContext(egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY), null, EGL10.EGL_NO_CONTEXT, null).getGL();
    scene = new GameplayScreen(Globals.screenWidth, Globals.screenHeight);
    // Draws and then initialises, in the same order GameRenderer uses on a first context.
    scene.draw(gl);
    scene.init(gl);
    board = new GameBoard(scene, 9, 7);
    board.initBoard();
    // Every test starts from a board that is at rest with nothing being destroyed.
    stepUntil(() -> board.isAtRest() && !board.hasDestroyingJewel());
  }

  private void stepUntil(BooleanSupplier condition) {
    // Allows up to 3000 steps of 1/30 s, about 100 s of game time, before failing. The condition
    // is checked first, so one that already holds takes no step.
    for (int i = 0; !condition.getAsBoolean(); i++) {
      assertTrue("the board never got there", i < 3000);
      board.update(1.0f / 30.0f, scene);
    }
  }

  /** The board's cells, by row and column. */
  private Cell[][] cells() throws Exception {
    // The cells field is declared on the board's superclass, hence getSuperclass.
    Field field = board.getClass().getSuperclass().getDeclaredField("cells");
    field.setAccessible(true);
    return (Cell[][]) field.get(board);
  }

  /**
   * Lays normal jewels out as (row + 2 col) % 5, which makes no line and leaves no move, but for
   * the given {row, col, class} cells.
   */
  private void layOut(int[]... changes) throws Exception {
    Cell[][] cells = cells();
    for (int row = 0; row < 9; row++) {
      for (int col = 0; col < 7; col++) {
        JewelTile jewel = new JewelTile(board, scene.getSprite(R.raw.jewels));
        // Row 0 gets classes 0,2,4,1,3,0,2 and row 1 gets 1,3,0,2,4,1,3.
        jewel.setGemClass((row + 2 * col) % 5);
        // When a cell is listed twice, the later entry wins.
        for (int[] cell : changes) {
          if (cell[0] == row && cell[1] == col) {
            jewel.setGemClass(cell[2]);
          }
        }
        // Every cell gets a fresh jewel, set IDLE, in place of whatever it held.
        jewel.setState(GemState.IDLE);
        cells[row][col].setGem(jewel);
      }
    }
  }

  private int destroying() {
    int count = 0;
    for (int row = 0; row < 9; row++) {
      for (int col = 0; col < 7; col++) {
        count += board.getJewelState(row, col) == GemState.DESTROYING ? 1 : 0;
      }
    }
    return count;
  }

  @Test
  public void linesScoreTenAJewelAndFourOrMoreABonus() throws Exception {
    // Lines of class 5; class 0 at (3, 2) leaves a move, so the board is not cleared meanwhile.
    int[][][] lines = {
        {{0, 0, 5}, {0, 1, 5}, {0, 2, 5}, {3, 2, 0}},
        {{2, 6, 5}, {3, 6, 5}, {4, 6, 5}, {5, 6, 5}, {3, 2, 0}},
        {{8, 0, 5}, {8, 1, 5}, {8, 2, 5}, {8, 3, 5}, {8, 4, 5}, {3, 2, 0}},
    };
    // Ten points a jewel plus a bonus: 3 jewels give 30, 4 give 40 + 100, and 5 give 50 + 150.
    int[] points = {30, 40 + 100, 50 + 150};
    for (int i = 0; i < lines.length; i++) {
      layOut(lines[i]);
      int score = GameState.getScore();
      stepUntil(board::hasDestroyingJewel);
      // One less than the change count, because the class-0 cell is not part of the line.
      assertEquals(lines[i].length - 1, destroying());
      for (int[] cell : lines[i]) {
        assertEquals(cell[2] == 5 ? GemState.DESTROYING : GemState.IDLE, board.getJewelState(cell[0], cell[1]));
      }
      assertEquals(points[i], GameState.getScore() - score);
      // Settles before the next layout, so the next score difference counts only that layout's
      // line.
      stepUntil(() -> board.isAtRest() && !board.hasDestroyingJewel());
    }
  }

  @Test
  public void withNoMoveLeftTheBoardClearsAndMixesAgain() throws Exception {
    layOut();
    // With no move left, waits until the bottom-left cell reports kind -1 as the board clears. The
    // assertions below then check that every cell is refilled and IDLE.
    stepUntil(() -> board.getJewelKind(8, 0) == -1);
    stepUntil(() -> board.isAtRest() && !board.hasDestroyingJewel());
    for (int row = 0; row < 9; row++) {
      for (int col = 0; col < 7; col++) {
        assertEquals(GemState.IDLE, board.getJewelState(row, col));
      }
    }
  }

  @Test
  public void aSecondInitBoardRefillsWithEachJewelInOneCell() throws Exception {
    board.initBoard();
    // Takes one step first, because stepUntil takes none if the condition holds straight after
    // initBoard.
    board.update(1.0f / 30.0f, scene);
    stepUntil(() -> board.isAtRest() && !board.hasDestroyingJewel());
    Set<Object> jewels = new HashSet<>();
    for (Cell[] row : cells()) {
      for (Cell cell : row) {
        // HashSet.add returns false for an object already present, so one jewel object in two
        // cells fails here.
        assertTrue(jewels.add(cell.gem));
      }
    }
  }

  private PowerJewel powerJewelAt(int gemClass, int row, int col) {
    // Class 3 takes the lazer_explotion sheet and every other class takes items.
    PowerJewel jewel = new PowerJewel(board, scene.getSprite(gemClass == 3 ? R.raw.lazer_explotion : R.raw.items));
    jewel.setGemClass(gemClass);
    jewel.setPosition(board.getCellX(col), board.getCellY(row));
    // The checks that follow take no board step, so each effect must show from these calls alone.
    jewel.setState(GemState.DESTROYING);
    return jewel;
  }

  @Test
  public void powerJewelEffects() throws Exception {
    layOut();
    // Class 1 at (4, 3) marks the 3x3 block of rows 3 to 5 and columns 2 to 4: 9 jewels.
    assertEquals(9, powerJewelAt(1, 4, 3).getMatchCount());
    for (int row = 0; row < 9; row++) {
      for (int col = 0; col < 7; col++) {
        boolean near = Math.abs(row - 4) <= 1 && Math.abs(col - 3) <= 1;
        assertEquals(near ? GemState.DESTROYING : GemState.IDLE, board.getJewelState(row, col));
      }
    }

    layOut();
    board.destroyAt(4, 2);
    // The class is read after destroyAt, and class 2 must mark every jewel of that class and no
    // other.
    int colour = board.getJewelClass(4, 2);
    powerJewelAt(2, 4, 3);
    for (int row = 0; row < 9; row++) {
      for (int col = 0; col < 7; col++) {
        boolean same = board.getJewelClass(row, col) == colour;
        assertEquals(same ? GemState.DESTROYING : GemState.IDLE, board.getJewelState(row, col));
      }
    }

    layOut();
    // Class 3 at row 6 marks that whole row: 7 jewels.
    assertEquals(7, powerJewelAt(3, 6, 5).getMatchCount());
    assertEquals(7, destroying());
    for (int col = 0; col < 7; col++) {
      assertEquals(GemState.DESTROYING, board.getJewelState(6, col));
    }

    AppUtils.state.setTimeLeft(200);
    powerJewelAt(4, 0, 0);
    // Class 4 raises 200 to 230, and a second one reaches only 245, not 260.
    assertEquals(230, AppUtils.state.getTimeLeft(), 0.0f);
    powerJewelAt(4, 0, 0);
    assertEquals(245, AppUtils.state.getTimeLeft(), 0.0f);

    AppUtils.state.setLives(8);
    powerJewelAt(5, 0, 0);
    // Class 5 raises 8 lives to 9, and a second one leaves them at 9.
    assertEquals(9, AppUtils.state.getLives());
    powerJewelAt(5, 0, 0);
    assertEquals(9, AppUtils.state.getLives());
  }
}
