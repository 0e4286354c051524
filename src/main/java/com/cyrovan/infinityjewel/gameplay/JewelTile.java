/*
 * Plain jewel with twelve classes, paired as n and n + 6 for n from 0 to 5. The static adjacency
 * table lets a class match itself or its partner. matches also needs equal ids, so a tile never
 * matches a PowerJewel (id 2), and both gems must allow tree matches. setState turns the gem state
 * into an animation. IDLE loops the frame equal to the class. DESTROYING and HITTING play once the
 * frames from getDestroyFrame and getHitCode, which give both members of a pair the same frame.
 */
package com.cyrovan.infinityjewel.gameplay;

import com.cyrovan.infinityjewel.gem.Gem;
import com.cyrovan.infinityjewel.gem.GemState;
import com.cyrovan.infinityjewel.gem.JewelBoard;
import com.jallelix.games.animation.SpriteSheet;

//==================================================================
public final class JewelTile extends Gem {

  // Which gem classes can be matched with each other.
  private static final boolean[][] adjacency = new boolean[12][12];
  
  static {
    // By default no pair matches.
    for (int a = 0; a < 12; ++a) {
      for (int b = 0; b < 12; ++b) {
        adjacency[a][b] = false;
      }
    }

    // Each (n, n) and (n, n + 6) is set here, and the mirrored (n + 6, n) below keeps the table
    // symmetric, so matches answers the same in either order.
    adjacency[0][0] = true;
    adjacency[0][6] = true;
    adjacency[1][1] = true;
    adjacency[1][7] = true;
    adjacency[2][2] = true;
    adjacency[2][8] = true;
    adjacency[3][3] = true;
    adjacency[3][9] = true;
    adjacency[4][4] = true;
    adjacency[4][10] = true;
    adjacency[5][5] = true;
    adjacency[5][11] = true;

    adjacency[6][0] = true;
    adjacency[6][6] = true;
    adjacency[7][1] = true;
    adjacency[7][7] = true;
    adjacency[8][2] = true;
    adjacency[8][8] = true;
    adjacency[9][3] = true;
    adjacency[9][9] = true;
    adjacency[10][4] = true;
    adjacency[10][10] = true;
    adjacency[11][5] = true;
    adjacency[11][11] = true;
  }

  //==================================================================
  public JewelTile(JewelBoard grid, SpriteSheet spriteSheet) {
    //==================================================================
    super(grid, spriteSheet);
    // id 1 marks plain tiles; matches compares ids before looking up the table.
    id = 1;
  }

  //==================================================================
  @Override
  public final void setState(GemState gemState) {
    //==================================================================
    int frame = 0;

    // The base state is stored first, and the frame is then chosen from the new state.
    super.setState(gemState);

    // States other than IDLE, DESTROYING and HITTING only update the base state and start no
    // animation.
    switch (gemState) {
    case IDLE: {
      // Class 0 has no case and keeps frame 0, so class n shows frame n for every class from 0 to
      // 11.
      switch (gemClass) {
      case 1:
        frame = 1;
        break;
      case 2:
        frame = 2;
        break;
      case 3:
        frame = 3;
        break;
      case 4:
        frame = 4;
        break;
      case 5:
        frame = 5;
        break;
      case 6:
        frame = 6;
        break;
      case 7:
        frame = 7;
        break;
      case 8:
        frame = 8;
        break;
      case 9:
        frame = 9;
        break;
      case 10:
        frame = 10;
        break;
      case 11:
        frame = 11;
        break;
      }
      play(frame, -1);
      break;
    }
    case DESTROYING: {
      frame = getDestroyFrame();
      play(frame, 1);
      break;
    }
    case HITTING: {
      frame = getHitCode();
      play(frame, 1);
      break;
    }
    }
  }

  //==================================================================
  @Override
  public final boolean matches(Gem otherGem) {
    //==================================================================
    return (id == otherGem.getId()) && (adjacency[gemClass][otherGem.getGemClass()]) && allowTreeMatch
        && otherGem.isAllowTreeMatch();
  }

  //==================================================================
  @Override
  public final int getDestroyFrame() {
    //==================================================================
    int frame = 12;

    // Frame 12 covers classes 0 and 6, and each pair (n, n + 6) maps to 12 + n; for example, class
    // 9 gives 15.
    switch (gemClass) {
    case 1:
    case 7:
      frame = 13;
      break;
    case 2:
    case 8:
      frame = 14;
      break;
    case 3:
    case 9:
      frame = 15;
      break;
    case 4:
    case 10:
      frame = 16;
      break;
    case 5:
    case 11:
      frame = 17;
      break;
    }

    return frame;
  }

  //==================================================================
  @Override
  public final int getHitCode() {
    //==================================================================
    int frame = 21;

    // Same pairing as getDestroyFrame with base 21: class n or n + 6 gives 21 + n; for example,
    // class 10 gives 25.
    switch (gemClass) {
    case 1:
    case 7:
      frame = 22;
      break;
    case 2:
    case 8:
      frame = 23;
      break;
    case 3:
    case 9:
      frame = 24;
      break;
    case 4:
    case 10:
      frame = 25;
      break;
    case 5:
    case 11:
      frame = 26;
      break;
    }

    return frame;
  }
}
