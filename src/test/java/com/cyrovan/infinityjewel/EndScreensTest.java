/*
 * Checks the end screens. Win and lose ignore back, then after 3000 ms finish and open
 * ScreenEnterName. The full-version offer ignores back; its go button starts a view intent and
 * finishes, while no-thanks finishes with nothing started. Timing and the next-activity check come
 * from ScreenTestBase helpers.
 */
package com.cyrovan.infinityjewel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyrovan.infinityjewel.screens.FullLogoScreen;
import com.cyrovan.infinityjewel.screens.ScreenEnterName;
import com.cyrovan.infinityjewel.screens.ScreenLoose;
import com.cyrovan.infinityjewel.screens.ScreenWin;
import com.jallelix.games.app.screens.FullVersionScreen;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EndScreensTest extends ScreenTestBase {
  private static void opensEnterNameAfterThreeSeconds(Class<? extends Activity> screen) {
    Activity activity = Robolectric.buildActivity(screen).setup().get();
    // Back must not finish either screen.
    activity.onBackPressed();
    wait(2900);
    assertFalse(activity.isFinishing());
    // At 2900 ms nothing is started yet, and 100 ms more, 3000 in all, must finish it.
    assertNull(shadowOf(activity).getNextStartedActivity());
    wait(100);
    assertTrue(activity.isFinishing());
    next(activity, ScreenEnterName.class);
  }

  @Test
  public void winAndLoseScreensLeadToEnterName() {
    opensEnterNameAfterThreeSeconds(ScreenWin.class);
    opensEnterNameAfterThreeSeconds(ScreenLoose.class);
  }

  @Test
  public void fullVersionScreenGoAndNoThanks() {
    Robolectric.buildActivity(FullLogoScreen.class).setup();
    FullVersionScreen offer = Robolectric.buildActivity(FullVersionScreen.class).setup().get();
    // Back on the offer is ignored as well.
    offer.onBackPressed();
    assertFalse(offer.isFinishing());
    offer.findViewById(R.id.fv_go).performClick();
    // The go button must start an ACTION_VIEW intent with the exact data string below and finish
    // the offer.
    Intent store = shadowOf(offer).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("market://details?id=", store.getDataString());
    assertTrue(offer.isFinishing());

    FullVersionScreen again = Robolectric.buildActivity(FullVersionScreen.class).setup().get();
    again.findViewById(R.id.fv_no_thanks).performClick();
    assertTrue(again.isFinishing());
    // No thanks finishes without starting anything.
    assertNull(shadowOf(again).getNextStartedActivity());
  }
}
