/*
 * Checks dialog 0 on a running level: after some play time it must show a whole-frame time above 0
 * ms, and a line with last, min and max for draw, page flip and simulation. These match FrameStats
 * slots 3, 0, 1 and 2.
 */
package com.cyrovan.infinityjewel;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.cyrovan.infinityjewel.screens.LevelActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FrameStatsTest extends GameplayTestBase {
  @Test
  public void dialogZeroShowsTheFrameTimes() throws Exception {
    LevelActivity game = enterLevel(1, 0);
    // Waiting until the timer drops below 244 means at least one second of play, so frames have
    // been recorded.
    await("the level timer", () -> AppUtils.state.getTimeLeft() < 244.0f);
    game.showDialog(0);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    String message = org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
    Matcher frame = Pattern.compile("^Frame: (\\d+)ms").matcher(message);
    // The frame time must lead the message and be above 0.
    assertTrue(message, frame.find() && Integer.parseInt(frame.group(1)) > 0);
    for (String slot : new String[] {"Draw", "Page Flip", "Sim"}) {
      assertTrue(message, Pattern.compile(slot + ": \\d+ms\n\t\tMin: \\d+ms\t\tMax: \\d+").matcher(message).find());
    }
  }
}
