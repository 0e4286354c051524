/*
 * Pins the start-up timings. The logo screen has started nothing at 2200 ms but has finished and
 * started the splash by 2300 ms. The splash does the same between 1900 and 2000 ms, and then the
 * main menu opens.
 */
package com.cyrovan.infinityjewel;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.cyrovan.infinityjewel.screens.FullLogoScreen;
import com.cyrovan.infinityjewel.screens.ScreenMainMenu;
import com.cyrovan.infinityjewel.screens.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends ScreenTestBase {
  @Test
  public void logoThenSplashThenMainMenu() {
    Activity logo = Robolectric.buildActivity(FullLogoScreen.class).setup().get();
    wait(2200);
    assertNull(shadowOf(logo).getNextStartedActivity());
    wait(100);
    assertTrue(logo.isFinishing());
    SplashScreen splash = next(logo, SplashScreen.class);
    wait(1900);
    assertNull(shadowOf(splash).getNextStartedActivity());
    wait(100);
    assertTrue(splash.isFinishing());
    next(splash, ScreenMainMenu.class);
  }
}
