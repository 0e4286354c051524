package com.cyrovan.infinityjewel.gameplay;

import com.cyrovan.infinityjewel.AppUtils;
import com.cyrovan.infinityjewel.gem.Gem;
import com.cyrovan.infinityjewel.gem.GemState;
import com.cyrovan.infinityjewel.gem.JewelBoard;
import com.jallelix.games.animation.SpriteSheet;

/**
 * Handles special gems, which give some sort of advantage to the players
 * when collected.
 */
public final class PowerJewel extends Gem {

  /**
   * Number of cells this jewel's last effect destroyed; GameBoard.getJewelScore reads it.
   */
  private int matchCount = 0;

  //==================================================================
  public PowerJewel(JewelBoard grid, SpriteSheet spriteSheet) {
    //==================================================================
    super(grid, spriteSheet);
    // GameBoard casts any gem with id 2 to PowerJewel, so this id must stay unique to this class.
    id = 2;
    setZOrder(45);
  }

  /**
   * Returns a frame number to represent the current Gem.
   * @return the frame number.
   */
  private int typeToFrame() {
    int frame = 1;
    switch (gemClass) {
    case 0:
      frame = 4;
      break;
    case 1:
      frame = 2;
      break;
    case 2:
      frame = 3;
      break;
    case 3:
      frame = 1;
      break;
    case 4:
      frame = 1;
      break;
    case 5:
      frame = 0;
      break;
    default:
      frame = 0;
      break;
    }

    return frame;
  }

  //==================================================================
  @Override
  public final void setGemClass(int newGemClass) {
    //==================================================================
    super.setGemClass(newGemClass);
    // Runs after super.setGemClass so the flag follows the class just applied; only class 0 may take
    // part in tree matches.
    if (gemClass == 0) {
      allowTreeMatch = true;
    } else {
      allowTreeMatch = false;
    }
  }

  //==================================================================
  @Override
  public final void setState(GemState gemState) {
    //==================================================================
    int frame = 0;

    super.setState(gemState);

    switch (gemState) {
    case IDLE: {
      frame = typeToFrame();
      play(frame, -1);
      break;
    }
    case DESTROYING: {
      int clickSpotColumn = grid.getColumn(position.x);
      int clickSpotRow = grid.getRow(position.y);
      int neighborClass = -1;

      // Look for a neighbouring jewel of kind 1 that is being destroyed
      // and remember its index.
      if (clickSpotColumn > 0 && grid.getJewelState(clickSpotRow, clickSpotColumn - 1) == GemState.DESTROYING
          && grid.getJewelKind(clickSpotRow, clickSpotColumn - 1) == 1) {
        // Left, right, above and below are tried in that order and the first destroying neighbour
        // of kind 1 wins; neighborClass stays -1 when none is found.
        neighborClass = grid.getJewelClass(clickSpotRow, clickSpotColumn - 1);
      } else if (clickSpotColumn < grid.getColumnCount() - 1 && grid.getJewelState(clickSpotRow, clickSpotColumn + 1) == GemState.DESTROYING
          && grid.getJewelKind(clickSpotRow, clickSpotColumn + 1) == 1) {
        neighborClass = grid.getJewelClass(clickSpotRow, clickSpotColumn + 1);
      } else if (clickSpotRow > 0 && grid.getJewelState(clickSpotRow - 1, clickSpotColumn) == GemState.DESTROYING && grid.getJewelKind(clickSpotRow - 1, clickSpotColumn) == 1) {
        neighborClass = grid.getJewelClass(clickSpotRow - 1, clickSpotColumn);
      } else if (clickSpotRow < grid.getRowCount() - 1 && grid.getJewelState(clickSpotRow + 1, clickSpotColumn) == GemState.DESTROYING
          && grid.getJewelKind(clickSpotRow + 1, clickSpotColumn) == 1) {
        neighborClass = grid.getJewelClass(clickSpotRow + 1, clickSpotColumn);
      }

      // Apply the effect of this jewel.
      matchCount = 0;
      // Reset before the effect so only this activation is counted. Class 0 and unknown classes
      // have no effect and leave it at 0.
      switch (gemClass) {
      case 1: {
        // Removes a 3 x 3 tiles area.
        int col = grid.getColumn(position.x);
        int row = grid.getRow(position.y);
        for (int i = row - 1; i <= row + 1; ++i) {
          if (i < 0 || i >= grid.getRowCount()) {
            continue;
          }
          for (int j = col - 1; j <= col + 1; ++j) {
            if (j < 0 || j >= grid.getColumnCount()) {
              continue;
            }
            // Cells already being destroyed are skipped so none is destroyed or counted twice;
            // cells off the grid are skipped above.
            if (grid.getJewelState(i, j) != GemState.DESTROYING) {
              grid.destroyAt(i, j);
              matchCount++;
            }
          }
        }
        break;
      }
      case 2: {
        // Removes all items with the same index as the destroyed neighbour.
        for (int i = 0; i < grid.getRowCount(); ++i) {
          for (int j = 0; j < grid.getColumnCount(); ++j) {
            // With no neighbour found, neighborClass is -1, so only cells reporting class -1 are
            // taken.
            if ((grid.getJewelClass(i, j) == neighborClass)
                 && (grid.getJewelState(i, j) != GemState.DESTROYING)) {
              grid.destroyAt(i, j);
              matchCount++;
            }
          }
        }
        break;
      }
      case 3: {
        // Laser - Removes all items in the row.
        int row = grid.getRow(position.y);

        for (int i = 0; i < grid.getColumnCount(); ++i) {
          if (grid.getJewelState(row, i) != GemState.DESTROYING) {
            grid.destroyAt(row, i);
            matchCount++;
          }
        }
        break;
      }
      case 4: {
        // Adds 30 to the remaining time.
        AppUtils.state.setTimeLeft(AppUtils.state.getTimeLeft() + 30);
        break;
      }
      case 5: {
        // Adds one life, up to 9.
        int lives = AppUtils.state.getLives();
        // At 9 lives the bonus is lost, not stored.
        if (lives < 9) {
          AppUtils.state.setLives(lives + 1);
        }
        break;
      }
      }
      frame = getDestroyFrame();
      play(frame, 1);

      // A laser jewel blocks input until it is destroyed.
      if (gemClass == 3) {
        // Input stays off until this jewel reaches DESTROYED; if that state is never set, input is
        // never enabled again.
        grid.setInputEnabled(false);
      }
      break;
    }
    case DESTROYED: {
      // As soon as the laser is gone, re-enable input.
      if (gemClass == 3) {
        grid.setInputEnabled(true);
      }
      break;
    }
    case HITTING: {
      // Power jewels have no hit animation: a hit drops straight back to the idle loop, running
      // super.setState a second time.
      setState(GemState.IDLE);
      break;
    }
    }
  }

  //==================================================================
  @Override
  public final boolean matches(Gem otherGem) {
    //==================================================================
    return (gemClass == 0);
  }

  //==================================================================
  @Override
  public final int getDestroyFrame() {
    //==================================================================
    int frame = 5;

    // Class 5 and unknown classes use the default frame 5.
    switch (gemClass) {
    case 0:
      frame = 9;
      break;
    case 1:
      frame = 7;
      break;
    case 2:
      frame = 8;
      break;
    case 3:
      frame = 0;
      break;
    case 4:
      frame = 6;
      break;
    }

    return frame;
  }

  //==================================================================
  @Override
  public final int getHitCode() {
    //==================================================================
    return typeToFrame();
  }
  
  //==================================================================
  public final int getMatchCount() {
    //==================================================================
    return matchCount;
  }
}
