/*
 * Checks the raw data the game loads: every stage grid's shape and values, that each sprite sheet
 * has the clips and bounds the game asks for, that both fonts measure every label, and that
 * AppUtils.readInt reads four little-endian bytes and throws on fewer. Resources come from the
 * Robolectric application, set as Globals.context.
 */
package com.cyrovan.infinityjewel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jallelix.games.animation.SpriteSheet;
import com.jallelix.games.core.Globals;
import com.jallelix.games.data.MatrixReader;
import com.jallelix.games.geometry.Rect2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class DataFilesTest {
  private Context context;

  @Before
  public void context() {
    context = RuntimeEnvironment.getApplication();
    // Globals.openRawResource, used by sheet below, needs this context set.
    Globals.context = context;
  }

  private SpriteSheet sheet(int id) throws IOException {
    SpriteSheet sheet = new SpriteSheet();
    sheet.load(Globals.openRawResource(id));
    return sheet;
  }

  @Test
  public void everyStageGridIsNineRowsOfSevenOpenOrBlockedCells() {
    int blocked = 0;
    // 4 levels by 5 stages gives 20 resources named like grid_data_l2_3. A missing name gives id
    // 0, and readMatrix returns null for that.
    for (int level = 1; level <= 4; level++) {
      for (int stage = 1; stage <= 5; stage++) {
        int id = context.getResources().getIdentifier("grid_data_l" + level + "_" + stage, "raw", context.getPackageName());
        int[][] grid = MatrixReader.readMatrix(id);
        assertEquals(9, grid.length);
        for (int[] row : grid) {
          assertEquals(7, row.length);
          for (int cell : row) {
            assertTrue(cell == 0 || cell == 1);
            blocked += cell;
          }
        }
      }
    }
    // At least one blocked cell must appear across all 20 grids.
    assertTrue(blocked > 0);
    assertNull(MatrixReader.readMatrix(0));
  }

  @Test
  public void spriteSheetsHoldEveryClipAndPartSetTheGameUses() throws IOException {
    Rect2 bounds = new Rect2();
    SpriteSheet jewels = sheet(R.raw.jewels);
    // Clips 0 to 26 must each have at least one part.
    for (int clip = 0; clip <= 26; clip++) {
      assertTrue(jewels.getPartCount(clip) > 0);
    }
    jewels.getFrameBounds(bounds, 0, 0, 0, 0, -1, 0);
    assertEquals(40, bounds.width, 0.0f);
    jewels.getBounds(bounds, 60, 0, 0, -1, 0);
    assertEquals(40, bounds.width, 0.0f);
    jewels.getBounds(bounds, 100, 0, 0, -1, 0);
    assertEquals(40, bounds.width, 0.0f);

    SpriteSheet items = sheet(R.raw.items);
    for (int clip = 0; clip <= 9; clip++) {
      assertTrue(items.getPartCount(clip) > 0);
    }
    items.getBounds(bounds, 49, 0, 0, -1, 0);
    assertTrue(bounds.width > 0);
    SpriteSheet laser = sheet(R.raw.lazer_explotion);
    assertTrue(laser.getPartCount(0) > 0 && laser.getPartCount(1) > 0);
    SpriteSheet timebar = sheet(R.raw.timebar);
    timebar.getBounds(bounds, 13, 0, 0, -1, 0);
    assertTrue(bounds.width > 0);
  }

  @Test
  public void fontsDrawEveryLabelOfTheGame() throws IOException {
    int[] labels = {R.string.SCORE, R.string.TEXT_TIME, R.string.TEXT_MIXING, R.string.TEXT_NO_MORE_MOVES,
        R.string.TEXT_EXCELLENT, R.string.TEXT_AWESOME};
    for (int font : new int[] {R.raw.font_gameplay, R.raw.font_gameplay_blue}) {
      SpriteSheet sheet = sheet(font);
      // Measures the score label followed by every digit, and the time label with its ": " suffix,
      // as the game composes them.
      for (String text : new String[] {context.getString(labels[0]) + ": 0123456789", context.getString(labels[1]) + ": "}) {
        assertMeasured(sheet, text);
      }
      for (int label : labels) {
        assertMeasured(sheet, context.getString(label));
      }
    }
  }

  private static void assertMeasured(SpriteSheet font, String text) {
    Rect2 bounds = new Rect2();
    font.skipNextLayout();
    // skipNextLayout comes first, then drawText is called with no GL, which measures the text into
    // bounds. The width must fall strictly between 0 and 1000.
    font.drawText(null, text, 0, 0, 1, 1, 0, bounds);
    assertTrue(text, bounds.width > 0 && bounds.width < 1000);
  }

  @Test(expected = RuntimeException.class)
  public void aShortIntThrows() throws IOException {
    // Little-endian: 1 + 2 x 256 = 513.
    assertEquals(513, AppUtils.readInt(new ByteArrayInputStream(new byte[] {1, 2, 0, 0})));
    // Only three bytes: the test passes only if this call throws a RuntimeException.
    AppUtils.readInt(new ByteArrayInputStream(new byte[] {1, 2, 0}));
  }
}
