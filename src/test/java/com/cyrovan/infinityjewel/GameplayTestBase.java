/*
 * Drives one game level for the gameplay tests. enterLevel resumes a stored game through the menus
 * and both intros, then builds LevelActivity and gives its GL view a surface by hand. started
 * keeps the controller in a static field so that endLevel, which runs after every test, can tear
 * the level down. await polls a condition in real time while running the main looper, because the
 * game thread runs on its own and posts work back to the UI thread. boardAtRest reads the running
 * scene's board by reflection, and touch turns game units into the pixels that onTouchEvent takes.
 */
package com.cyrovan.infinityjewel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.cyrovan.infinityjewel.gem.JewelBoard;
import com.cyrovan.infinityjewel.intro.IntroActivity;
import com.cyrovan.infinityjewel.screens.LevelActivity;
import com.cyrovan.infinityjewel.screens.ScreenGameMenu;
import com.cyrovan.infinityjewel.screens.ScreenMainMenu;
import com.jallelix.games.core.Globals;
import com.jallelix.games.opengl.GLSurfaceView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Plays a level as the program starts it after the intros, on the GPU stand-in.
 */
public abstract class GameplayTestBase extends ScreenTestBase {
  /**
   * Holds one level at a time: a second call to started overwrites it, so only the last controller
   * is torn down.
   */
  private static ActivityController<LevelActivity> level;

  /** Starts the level's screen; the test's end destroys it, ending its threads. */
  protected static LevelActivity started(ActivityController<LevelActivity> controller) {
    level = controller;
    return controller.setup().get();
  }

  @After
  public void endLevel() {
    if (level != null) {
      // Steps through pause, stop and destroy in the order the system uses, and clears the field
      // so a later test that never starts a level skips this.
      level.pause().stop().destroy();
      level = null;
    }
  }

  /** Resumes a stored game at the given level and stage, through its intros, into the level. */
  protected static LevelActivity enterLevel(int level, int stage) {
    // The entry, with its level and stage, is set before the menus open, so the game menu's
    // load-game button below resumes it.
    GameStorage.getInstance().startNewEntry("Player");
    GameStorage.getInstance().getCurrentEntry().setLevelAndStage(level, stage);
    ScreenMainMenu menu = startToMainMenu();
    menu.findViewById(R.id.mm_play).performClick();
    ScreenGameMenu gameMenu = next(menu, ScreenGameMenu.class);
    gameMenu.findViewById(R.id.mm_load_game).performClick();
    // Two intros come in turn; readAndGoOn types each one out, reads it and taps next, which
    // starts the following screen.
    IntroActivity mission = next(gameMenu, IntroActivity.class);
    readAndGoOn(mission);
    IntroActivity stageIntro = next(mission, IntroActivity.class);
    readAndGoOn(stageIntro);
    // Going through started ties this level to endLevel, and the intent carries whatever the stage
    // intro passed on.
    LevelActivity game = started(Robolectric.buildActivity(LevelActivity.class, nextIntent(stageIntro, LevelActivity.class)));

    // The display gives the view its surface.
    ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((GLSurfaceView) game.findViewById(R.id.glsurfaceview)).getFakeSurfaceHolder();
    // The shadow holder never makes a surface itself, so each registered callback is told of one,
    // and then a 320 by 470 pixel RGB_565 size is emitted.
    for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
      callback.surfaceCreated(holder);
    }
    holder.emitSurfaceChanged(PixelFormat.RGB_565, 320, 470);
    return game;
  }

  /** Lets real time pass, running what other threads post to the UI thread, until it holds. */
  protected static void await(String what, BooleanSupplier condition) {
    // The 20-second deadline is wall-clock time, checked before each round; a condition already
    // true skips the loop and only gets the final idle.
    long end = System.currentTimeMillis() + 20000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out waiting: " + what, System.currentTimeMillis() < end);
      // Runs what other threads posted to the main looper, then sleeps 20 ms of real time so the
      // game thread can move on.
      shadowOf(Looper.getMainLooper()).idle();
      SystemClock.sleep(0);
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        // An interrupt becomes a test failure rather than being swallowed.
        throw new AssertionError(e);
      }
    }
    // This last idle runs UI work posted just as the condition turned true, before the caller
    // checks any views.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The board of the scene that the game thread runs, once it is filled and at rest. */
  protected static JewelBoard boardAtRest() throws Exception {
    // Reflection reads the private scene field of the game thread's runtime class and
    // GameplayScreen's private board; the cast below means the thread must be running a
    // GameplayScreen.
    Field scene = Globals.gameThread.getClass().getDeclaredField("scene");
    Field board = GameplayScreen.class.getDeclaredField("board");
    scene.setAccessible(true);
    board.setAccessible(true);
    GameplayScreen game = (GameplayScreen) scene.get(Globals.gameThread);
    // The board can still be null while the scene loads, so the first wait is for it to be set;
    // reflection errors become assertion failures.
    await("the board", () -> { try { return board.get(game) != null; } catch (IllegalAccessException e) { throw new AssertionError(e); } });
    JewelBoard jewels = (JewelBoard) board.get(game);
    await("the board at rest", () -> atRest(jewels));
    return jewels;
  }

  /** Nothing moves or is destroyed until the next touch. */
  protected static boolean atRest(JewelBoard board) {
    // isAtRest alone is not enough, because a jewel still being destroyed also changes the board.
    return board.isAtRest() && !board.hasDestroyingJewel();
  }

  /** Touches the screen at a point of the game's own units. */
  protected static void touch(LevelActivity game, int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    // Dividing by the scales turns game units into screen pixels: with a scaleX of 0.5, x = 100
    // becomes 200. Down time and event time are both now, and the meta state is 0.
    MotionEvent event = MotionEvent.obtain(now, now, action, x / Globals.scaleX, y / Globals.scaleY, 0);
    game.onTouchEvent(event);
    // The event goes back to its pool after onTouchEvent returns, so the handler must not keep it.
    event.recycle();
  }
}
