/*
 * Concrete jewel board that gives the base JewelBoard its pieces and scoring hooks: plain tiles
 * (JewelTile), power items (PowerJewel) and floating labels (PopupText), each drawn from sprite
 * sheets fetched through host. Spawn hooks reset a gem, give it a random class and put it in the
 * IDLE state. Effect hooks add to the shared score in AppUtils.state and set the popup's text.
 * getJewelScore reports how many cells a power item's effect destroyed.
 */
package com.cyrovan.infinityjewel.gameplay;

import com.cyrovan.infinityjewel.R;
import com.cyrovan.infinityjewel.AppUtils;
import com.cyrovan.infinityjewel.gem.Gem;
import com.cyrovan.infinityjewel.gem.GemState;
import com.cyrovan.infinityjewel.gem.JewelBoard;
import com.jallelix.games.core.Globals;
import com.jallelix.games.scene.Label;
import com.jallelix.games.scene.Node;
import com.jallelix.games.scene.Scene;

//============================================================================
public final class GameBoard extends JewelBoard {

  //==================================================================
  public GameBoard(Scene scene, int rowCount, int colCount) {
    //==================================================================
    super(scene, 9, 7);
  }

  //==================================================================
  @Override
  protected final void onJewelSpawned(Gem gem) {
    //==================================================================
    int gemClass = 0;

    // nextInt(1000) % 6 yields a class from 0 to 5.
    gemClass = random.nextInt(1000) % 6;
    if (gemClass >= 12) {
      gemClass = 0;
    }

    // The class is set before setState because JewelTile picks its idle frame from the class.
    gem.reset();
    gem.setGemClass(gemClass);
    gem.setState(GemState.IDLE);
  }

  @Override
  protected final void onEffectCreated(Label label) {
    // Each single effect adds a flat 10 to the score.
    AppUtils.state.addScore(10);
    label.setText("10");
    label.setScale(0.8f, 0.8f);
  }

  @Override
  protected final void onEffectCreatedWithSize(Label label, int size) {
    int value = 0;
    // The score adds 10 per position, giving 5 * size * (size + 1): a match of 3 gives 10 + 20 +
    // 30 = 60, 4 gives 100 and 5 gives 150.
    for (int count = 1; count <= size; ++count) {
      value += 10 * count;
    }
    AppUtils.state.addScore(value);
    // A match of 4 shows the excellent text and 5 or more the awesome text, both at scale 1.4 with
    // 1.4 time left; smaller matches keep the popup's defaults.
    if (size >= 4) {
      String text = Globals.context.getString(R.string.TEXT_EXCELLENT);
      if (size > 4) {
        text = Globals.context.getString(R.string.TEXT_AWESOME);
      }
      label.setText(text);
      label.setTimeLeft(1.4f);
      label.setScale(1.4f, 1.4f);
    }

  }

  @Override
  protected final Gem createJewel() {
    return new JewelTile(this, host.getSprite(R.raw.jewels));
  }

  @Override
  protected final void onSpecialJewelSpawned(Gem gem) {
    int gemClass = 0;

    // Class 3 gets the laser sheet and every other class the items sheet.
    gemClass = random.nextInt(1000) % 6;
    if (gemClass >= 6) {
      gemClass = 0;
    }

    gem.reset();
    gem.setGemClass(gemClass);
    if (gemClass == 3) {
      gem.setAnimation(host.getSprite(R.raw.lazer_explotion));
    } else {
      gem.setAnimation(host.getSprite(R.raw.items));
    }
    gem.setState(GemState.IDLE);
  }

  @Override
  protected final int getJewelScore(Gem gem) {
    // Only id 2, set by PowerJewel, is cast; the result is how many cells its effect destroyed.
    if (gem != null && gem.getId() == 2) {
      return ((PowerJewel) gem).getMatchCount();
    }
    return 0;
  }

  @Override
  protected final Gem createSpecialJewel() {
    return new PowerJewel(this, host.getSprite(R.raw.items));
  }

  @Override
  protected final Node createEffect() {
    return new PopupText(this, host.getSprite(R.raw.font_gameplay_blue));
  }
}
