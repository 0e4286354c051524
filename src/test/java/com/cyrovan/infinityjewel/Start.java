/*
 * Runs the start of the program and prints what each screen shows instead of asserting, using
 * native graphics. It opens the logo screen, then twice lets 2300 ms of looper time pass and opens
 * whatever screen the current one started, printing each screen's class and visible button texts.
 * The last screen is drawn to a PNG file. It does not extend ScreenTestBase, so storage and score
 * are not reset.
 */
package com.cyrovan.infinityjewel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cyrovan.infinityjewel.screens.FullLogoScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The program's start under Robolectric (README): the launcher screen, its logo and splash delays,
 * each screen as it opens with its buttons, then a picture of the main menu in target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
  @Test
  public void start() throws Exception {
    Activity screen = Robolectric.buildActivity(FullLogoScreen.class).setup().get();
    show(screen);
    for (int i = 0; i < 2; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
      Intent next = shadowOf(screen).getNextStartedActivity();
      // The next class is read from the intent rather than named here, so the test follows
      // whatever chain the screens start.
      screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
      show(screen);
    }
    View window = screen.getWindow().getDecorView();
    Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(picture));
    // The path is relative to the working directory, and FileOutputStream throws if the target
    // folder is missing.
    try (FileOutputStream out = new FileOutputStream("target/main-menu.png")) {
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Picture of the main menu: target/main-menu.png");
  }

  private static void show(Activity screen) {
    StringBuilder buttons = new StringBuilder();
    listButtons(screen.getWindow().getDecorView(), buttons);
    System.out.println("Screen: " + screen.getClass().getSimpleName() + (buttons.length() > 0 ? "  buttons:" + buttons : ""));
  }

  private static void listButtons(View view, StringBuilder out) {
    // Hidden views and everything under them are skipped. A Button's text is taken without looking
    // inside it, and groups are walked depth first, so buttons print in layout order.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof Button) {
      out.append(" [").append(((Button) view).getText()).append(']');
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        listButtons(((ViewGroup) view).getChildAt(i), out);
      }
    }
  }
}
