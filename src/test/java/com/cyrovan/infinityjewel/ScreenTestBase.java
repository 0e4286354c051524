/*
 * Base for the Robolectric screen tests. Before each test, freshProcess puts a newly loaded
 * GameStorage in place of the singleton and brings the score to zero, so static state from an
 * earlier test does not carry over. Screens are never opened directly: next reads the intent the
 * previous screen started from its shadow and builds that activity with it. wait moves the main
 * looper's clock forward, which fires delayed posts such as the logo and splash timers.
 */
package com.cyrovan.infinityjewel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyrovan.infinityjewel.intro.IntroActivity;

import com.cyrovan.infinityjewel.screens.FullLogoScreen;
import com.cyrovan.infinityjewel.screens.ScreenMainMenu;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Starts screens as the program does: each test begins as a fresh process, whose stored files
 * Robolectric has already emptied.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
  @Before
  public void freshProcess() throws Exception {
    reloadStorage();
    // Adding the negative of the score brings it to zero; for example, 3030 plus -3030.
    GameState.addScore(-GameState.getScore());
  }

  /** Loads GameStorage again from its file, as a new process would. */
  protected static GameStorage reloadStorage() throws Exception {
    // Builds a GameStorage with its private no-argument constructor and stores it in HOLDER's
    // static instance field, the singleton that getInstance returns from then on.
    Constructor<GameStorage> load = GameStorage.class.getDeclaredConstructor();
    load.setAccessible(true);
    Field instance = Class.forName(GameStorage.class.getName() + "$HOLDER").getField("instance");
    instance.set(null, load.newInstance());
    return GameStorage.getInstance();
  }

  protected static void wait(int millis) {
    // idleFor moves the looper's clock forward and runs the tasks that fall due; no real time
    // passes, so threads of their own are not advanced.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  /** Opens the screen that the given one started last, as the system would. */
  @SuppressWarnings("unchecked")
  protected static <T extends Activity> T next(Activity from, Class<T> expected) {
    // The started intent is passed on, so its extras reach the new screen. setup runs the activity
    // through create, start and resume and makes it visible.
    return Robolectric.buildActivity(expected, nextIntent(from, expected)).setup().get();
  }

  /** The intent of the screen that the given one started last, checked to be the expected one. */
  protected static Intent nextIntent(Activity from, Class<? extends Activity> expected) {
    // getNextStartedActivity also takes the intent off the shadow's queue, so asking the same
    // screen again gives the screen it started after that one.
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
    assertEquals(expected.getName(), intent.getComponent().getClassName());
    return intent;
  }

  /** Draws the window as a display would. */
  protected static void draw(Activity activity) {
    View window = activity.getWindow().getDecorView();
    // createBitmap throws on zero width or height, so the window must already be laid out, as
    // setup does.
    window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
  }

  /** Types the intro's text out with a tap and reads it, then taps on to the next screen. */
  protected static String readAndGoOn(IntroActivity intro) {
    TextView text = intro.findViewById(R.id.typewritertext);
    View next = intro.findViewById(R.id.btn_next);
    // The tap on the text finishes the typing, and three draws let the view show it before the
    // next button is checked.
    text.performClick();
    for (int i = 0; i < 3; i++) {
      draw(intro);
    }
    assertEquals(View.VISIBLE, next.getVisibility());
    String shown = text.getText().toString();
    next.performClick();
    assertTrue(intro.isFinishing());
    return shown;
  }

  /** The launcher screen, through its logo and splash delays, to the main menu. */
  protected static ScreenMainMenu startToMainMenu() {
    Activity logo = Robolectric.buildActivity(FullLogoScreen.class).setup().get();
    // 2300 ms covers the logo's delay, which StartTest places between 2200 and 2300 ms, and 2000
    // ms covers the splash's.
    wait(2300);
    Activity splash = next(logo, com.cyrovan.infinityjewel.screens.SplashScreen.class);
    wait(2000);
    return next(splash, ScreenMainMenu.class);
  }
}
