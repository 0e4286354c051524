/*
 * Measures labels with the game font's sprite sheet, loaded from a raw resource, by passing a
 * bounds rectangle that drawText fills. It checks that lines are stacked with a gap between them
 * and that '|' adds no width.
 */
package com.cyrovan.infinityjewel;

import static org.junit.Assert.assertEquals;

import com.jallelix.games.animation.SpriteSheet;
import com.jallelix.games.geometry.Rect2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sizes that the game's font gives its labels, which lay out and centre them.
 */
@RunWith(RobolectricTestRunner.class)
public class TextLayoutTest {
  private static Rect2 measured(SpriteSheet font, String text) {
    Rect2 bounds = new Rect2();
    font.skipNextLayout();
    // skipNextLayout is called before every measurement, and drawText gets a null first argument;
    // only the bounds are read.
    font.drawText(null, text, 1000, 0, 0, 1, 1, 0, bounds);
    return bounds;
  }

  @Test
  public void linesAreALineHighWithAGapBetweenAndBreakPointsHaveNoWidth() throws Exception {
    SpriteSheet font = new SpriteSheet();
    font.load(RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.font_gameplay));

    // The gap is 0.15 of a line, so three lines are 3.3 lines high.
    float line = measured(font, "A").height;
    assertEquals(3.3f * line, measured(font, "A\nA\nA").height, 0.01f);

    // The widths must match exactly, with zero tolerance.
    assertEquals(measured(font, "ABC").width, measured(font, "AB|C").width, 0.0f);
  }
}
