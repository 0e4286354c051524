/*
 * Runs an abstract match-three board: each frame, update() moves jewels down through a row-indexed
 * grid of cells, refills the top row from pooled jewels, runs a flood-fill match scan every tenth
 * frame, looks for a hint move, and turns touches into swaps. A BoardPhase field drives the cycle:
 * the constructor leaves the board IDLE, initBoard() switches it to MIXING, MIXING hands over to
 * REMOVE_MATCHES once enough jewels have spawned, REMOVE_MATCHES goes to CLEAN_GRID when no swap
 * can make a match, and CLEAN_GRID returns to MIXING once the grid is empty. Subclasses supply
 * jewels, effects and scores through the abstract factory and callback methods.
 */
package com.cyrovan.infinityjewel.gem;

import com.cyrovan.infinityjewel.AppUtils;
import com.cyrovan.infinityjewel.R;
import com.cyrovan.infinityjewel.gameplay.FlashSprite;
import com.cyrovan.infinityjewel.gameplay.HighlightSprite;
import com.jallelix.games.geometry.Rect2;
import com.jallelix.games.core.Globals;
import com.jallelix.games.core.ListPool;
import com.jallelix.games.core.Utils;
import com.jallelix.games.input.Pointer;
import com.jallelix.games.scene.ClipNode;
import com.jallelix.games.scene.Label;
import com.jallelix.games.scene.Movable;
import com.jallelix.games.scene.Node;
import com.jallelix.games.scene.NodeList;
import com.jallelix.games.scene.Scene;
import com.jallelix.games.scene.Updatable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Stack;

/**
 * Jewels are Gem objects whose getId() chooses the pool: 1 for the normal pool and 2 for the
 * special pool. Effects are Label nodes kept in a NodeList, and every visible node is submitted to
 * Globals.camera in the same frame it is updated.
 */
public abstract class JewelBoard extends Movable {

    /**
     * Static, so all boards share one generator for choosing special jewels.
     */
    protected static final Random random = new Random();

    /**
     * Two cells to be swapped to generate highlight effect
     */
    private final CellPair hintPair = new CellPair();
    /**
     * Scene that supplies the sprite sheet for cells, hint and selection effects, and whose size
     * centres the board.
     */
    public final Scene host;

    /**
     * Indexed [row][col], with row 0 at the top. Elements stay null until initBoard() creates
     * them.
     */
    private Cell[][] cells;
    private int rows;
    private int columns;
    /**
     * Scratch space for the flood fill in REMOVE_MATCHES: the cells reached from one start cell.
     * Cleared before each fill.
     */
    private final ArrayList matchBuffer;
    /**
     * Work stack of cells the scanline fill still has to scan from.
     */
    private final Stack matchStack;
    /**
     * Cells from matchBuffer that are settled and lie on a straight line of three, which are the
     * cells actually destroyed.
     */
    private final ArrayList toDestroy;
    /**
     * Used as a set, with each cell mapped to itself. It holds the cells already claimed by a fill
     * during one scan and is cleared at the start of every scan.
     */
    private final HashMap markedCells;
    /**
     * Counts REMOVE_MATCHES frames so the full match scan runs only on every tenth frame.
     */
    private int idleCounter;

    // moving effect & renderer
    private final ListPool effectPool;
    /**
     * Live effect labels. Dead ones are marked in update() and dropped by flushPending(), which
     * presumably hands them back to effectPool.
     */
    private NodeList effects;

    // jewels pool
    private final ListPool normalJewelPool;
    /**
     * Holds only three jewels, so at most three special jewels can be on the board at once.
     */
    private final ListPool specialJewelPool;

    // player selection, input
    private Label statusLabel;
    /**
     * Width in pixels of the sample jewel. Cells sit on a grid of cellSize plus a 1-pixel gap.
     */
    private int cellSize;
    private int cellScale;
    private ClipNode boardArea;
    private  Cell selectedCell;
    /**
     * Last touch position of the current drag. It is updated after the input checks, so the checks
     * always compare against the previous frame's position.
     */
    private Pointer touchTracker;
    private HighlightSprite hintEffect;
    /**
     * Current phase. IDLE makes update() return at once.
     */
    private BoardPhase state;
    private FlashSprite selectionEffect;
    /**
     * Number of playable cells counted when initBoard() first creates the cells. MIXING ends once
     * this many jewels have been spawned.
     */
    private int pendingRefills;
    /**
     * Jewels spawned so far in the current MIXING phase. It returns to 0 when the phase ends.
     */
    private int mixingProgress;
    /**
     * While false, findFallTarget finds nothing, so no jewel starts falling and refills cannot
     * pass a disabled top cell. Touch handling does not check this flag.
     */
    private boolean inputEnabled;
    /**
     * Reset to false at the start of every non-IDLE update(). It becomes true only on scan frames
     * where every jewel was idle and none spawned.
     */
    private boolean atRest;
    /**
     * True when every jewel on the board is idle.
     */
    private boolean allIdle;
    /**
     * Wall-clock time in milliseconds of the last player activity or hint display. The hint
     * appears 7000 ms after it.
     */
    private long lastMoveTime;

    /**
     * Scans downward from the cell below sourceCell, passing over disabled cells, and returns the
     * first enabled cell only if it is empty. If the first enabled cell holds a jewel, the search
     * stops with null. Example: if row 3 is disabled and row 4 is empty, a jewel in row 2 targets
     * row 4. The bottom row, and every call while inputEnabled is false, return null.
     */
    private Cell findFallTarget(Cell sourceCell) {
        Cell result = null;
        if (inputEnabled) {
            if (sourceCell.row < (rows - 1)) {
                int targetCol = sourceCell.col;
                int maxRow = rows;
                for (int i = sourceCell.row + 1; i < maxRow; ++i) {
                    result = cells[i][targetCol];
                    // skip disabled cells, stop at the first usable one
                    if (result.isEnabled()) {
                        if (result.isEmpty()) {
                            return result;
                        }
                        break;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Arguments come in (col, row) order while cells is indexed [row][col]. Does nothing unless
     * both cells hold a gem. Calling it twice with the same arguments restores the board, which
     * the hint search and the swap-back rely on.
     */
    private void swapCells(int col0, int row0, int col1, int row1) {
        Cell cell0 = cells[row0][col0];
        Cell cell1 = cells[row1][col1];
        Gem jewel0 = cell0.gem;
        Gem jewel1 = cell1.gem;

        if (jewel0 == null || jewel1 == null) {
            return;
        }

        cell0.setGem(jewel1);
        cell1.setGem(jewel0);
        return;
    }

    /**
     * Accepts the pair if either gem's matches() accepts the other, so the test does not depend on
     * argument order. A null gem never matches.
     */
    private static boolean canMatch(Gem gem0, Gem gem1) {
        return gem0 != null && gem1 != null
                && (gem0.matches(gem1) || gem1.matches(gem0));
    }

    private boolean hasMatchAt(Cell cell) {
        return hasMatchAtPosition(cell.col, cell.row);
    }

    /**
     * Tells whether a fill in the current scan has already claimed the cell.
     */
    private boolean isMarked(Cell cell) {
        return markedCells.containsKey(cell);
    }

    /**
     * Takes a label from effectPool and lets the subclass fill it through onEffectCreated. Only
     * after that are its bounds read, so the centring uses the final text size.
     */
    private void spawnMatchEffect(Cell cell) {
        Label effect = (Label) effectPool.acquire();
        Gem jewel = cell.gem;
        onEffectCreated(effect);
        effect.setLineHeight(23);

        // Centres the label in the cell. Example: cellSize 40 and a 30-pixel-wide label give x =
        // cell x + 5.
        Rect2 rect = effect.getBounds();
        effect.setPosition(
                cell.position.x + Math.abs(cellSize - rect.width) / 2.0f,
                cell.position.y + Math.abs(cellSize - rect.height) / 2.0f);

        effects.add(effect);
    }

    /**
     * Jewels with any other id are not handed back to a pool.
     */
    private void recycleJewel(Gem jewel) {
        if (jewel.getId() == 1) {
            normalJewelPool.release(jewel);
        } else if (jewel.getId() == 2) {
            specialJewelPool.release(jewel);
        }
    }

    /**
     * Reports whether the gem at (col, row) lies in a horizontal or vertical run of three gems
     * that match pairwise. Runs may be longer than three.
     */
    private boolean hasMatchAtPosition(int col, int row) {
        Cell cell0;
        Cell cell1;
        Cell cell2;
        Gem g0;
        Gem g1;
        Gem g2;
        boolean result = false;

        // check horizontally : *xxoo, *oxxo, *ooxx
        for (int i = col - 2; i <= col; ++i) {
            // Tries the three windows of width three that contain col, skipping those that leave
            // the grid. For col 0 only the window 0..2 is checked. A window with an empty cell
            // never counts.
            if (i < 0 || i + 2 >= columns) {
                continue;
            }

            cell0 = cells[row][i];
            cell1 = cells[row][i + 1];
            cell2 = cells[row][i + 2];
            g0 = cell0.gem;
            g1 = cell1.gem;
            g2 = cell2.gem;

            if (g0 == null || g1 == null || g2 == null) {
                continue;
            } else if (canMatch(g0, g1) && canMatch(g1, g2) && canMatch(g0, g2)) {
                result = true;
                break;
            }
        }

        // check vertical

        for (int i = row - 2; i <= row; ++i) {
            // Same windows as above, taken vertically around row.
            if (i < 0 || i + 2 >= rows) {
                continue;
            }

            cell0 = cells[i][col];
            cell1 = cells[i + 1][col];
            cell2 = cells[i + 2][col];
            g0 = cell0.gem;
            g1 = cell1.gem;
            g2 = cell2.gem;

            if (g0 == null || g1 == null || g2 == null) {
                continue;
            } else if (canMatch(g0, g1) && canMatch(g1, g2) && canMatch(g0, g2)) {
                result = true;
                break;
            }
        }

        // done
        return result;
    }

    /**
     * Advances the status message and submits it for drawing while it is visible.
     */
    private void updateStatusLabel(float dt) {
        statusLabel.update(dt, this);

        if (statusLabel.isVisible() && statusLabel.renderer != null) {
            statusLabel.renderer.attach(statusLabel);
            Globals.camera.submit(statusLabel.renderer);
        }
    }

    /**
     * Counts as player activity: it restarts the 7-second hint delay and hides any hint on screen.
     */
    private void resetMoveTimer() {
        lastMoveTime = System.currentTimeMillis();
        hintEffect.setVisible(false);
    }

    /**
     * Puts one new jewel into each empty top-row cell, or, below a disabled top cell, into the
     * first usable empty cell. Returns how many jewels it placed.
     */
    private int refillTopRow() {
        Cell targetCell;
        Gem newJewel = null;
        int newJewelCount = 0;
        int rand;
        for (int c = 0; c < columns; ++c) {
            // empty top cell ?
            targetCell = cells[0][c];
            if (targetCell.isEmpty()) {
                // Inside the outer isEmpty() check only the isEnabled() test can pass, so this
                // branch runs for disabled top cells.
                if (!targetCell.isEnabled() || !targetCell.isEmpty()) {
                    // top cell is disabled => spawn into the first usable
                    // empty cell below it
                    targetCell = findFallTarget(targetCell);
                }

                if (targetCell != null) {
                    // get new jewel
                    newJewel = null;

                    // A draw counts as special when it is even and between 17 and 31, which gives
                    // 7 winning values. On an 8x8 board the chance is 7 in 64 per spawn. If the
                    // special pool yields no jewel, a normal one is taken instead.
                    rand = random.nextInt(rows * columns);
                    if (rand % 2 == 0 && rand > 16 && rand < 32) {
                        newJewel = (Gem) specialJewelPool.acquire();
                        if (newJewel != null) {
                            onSpecialJewelSpawned(newJewel);
                        }
                    }

                    if (newJewel == null) {
                        newJewel = (Gem) normalJewelPool.acquire();
                        onJewelSpawned(newJewel);
                    }

                    targetCell.setGem(newJewel);

                    ++newJewelCount;
                }
            }
        }

        return newJewelCount;
    }

    /**
     * Left edge of a column: board x, plus the 1-pixel border, plus cellSize + 1 for each earlier
     * column. Example: x 10 and cellSize 40 give column 2 at 93.
     */
    public final float getCellX(int colIndex) {
        return position.x + 1 + (cellSize + 1) * colIndex;
    }

    /**
     * Inverse of getCellX, with the cast truncating toward zero. Example: x 93 gives (93 - 11) /
     * 41 = 2. Points less than one cell left of the border also give 0, so callers check the range
     * before indexing.
     */
    public final int getColumn(float posX) {
        return (int) ((posX - position.x - 1) / (cellSize + 1));
    }

    /**
     * One frame in six passes: cells and jewels (falling, settling, recycling), the phase logic,
     * effects, touch input, and the hint and selection sprites. Nothing happens while the phase is
     * IDLE, which is the case before initBoard().
     */
    @Override
    public final void update(float dt, Updatable parent) {
        if (state == BoardPhase.IDLE) {
            return;
        }

        super.update(dt, parent);
        Cell cell;
        Gem jewel;

        // update all cells
        // update highest -> down to lowest
        atRest = false;
        allIdle = true;
        // Visits the bottom row first. A jewel handed to the cell below has therefore already had
        // that cell's turn, so it is not moved twice in one frame.
        for (int row = rows - 1; row >= 0; --row) {
            for (int col = 0; col < columns; ++col) {
                cell = cells[row][col];

                // update cell
                cell.update(dt, this);

                // cell render
                if (cell.renderer != null && cell.isVisible()) {
                    cell.renderer.attach(cell);
                    Globals.camera.submit(cell.renderer);
                }

                // update jewel if needed
                jewel = cell.gem;
                // The local jewel still points at a recycled gem, so the else branch below marks
                // the board as not idle on that frame.
                boolean canUpdateGem = true;

                // recycle destroyed jewels
                if (cell.gem != null && cell.gem.isInState(GemState.DESTROYED)) {
                    // Recycled jewels leave their cell at once, and the emptied cell becomes a
                    // fall target on later frames.
                    recycleJewel(cell.gem);
                    cell.gem = null;
                    canUpdateGem = false;
                }

                // update jewel if ready
                if (canUpdateGem && jewel != null) {
                    jewel.update(dt, this);

                    // is there nearby spot available => move
                    if (cell.isEnabled()) {
                        // Only idle or falling jewels move. Destroying, hitting and other states
                        // stay where they are.
                        if (jewel.isInState(GemState.IDLE) || jewel.isInState(GemState.FALLING_DOWN)) {
                            Cell nextCell = findFallTarget(cell);

                            // Landing: a jewel that was falling becomes HITTING, while an idle one
                            // stays IDLE. setGem is called again here and presumably snaps the
                            // jewel into its cell.
                            if (nextCell == null) {
                                // no drop place, settle the jewel here
                                cell.setGem(jewel);
                                if (jewel.getState() == GemState.FALLING_DOWN) {
                                    jewel.setState(GemState.HITTING);
                                } else {
                                    jewel.setState(GemState.IDLE);
                                }
                            } else {
                                // The jewel keeps its cell until its own position maps to another
                                // cell, or leaves the grid. Only then is it moved into nextCell,
                                // with direct field writes rather than setGem.
                                jewel.setState(GemState.FALLING_DOWN);

                                // once the jewel has left its cell, hand it over to the cell below
                                Cell jewelCell = null;
                                int cellCol = getColumn(jewel.position.x);
                                int cellRow = getRow(jewel.position.y);
                                if (cellCol >= 0 && cellCol < columns && cellRow >= 0 && cellRow < rows) {
                                    jewelCell = cells[cellRow][cellCol];
                                }
                                if (cell != jewelCell) {
                                    // re-assign gem
                                    cell.gem = null;
                                    // If the new cell is already the end of the fall, setGem
                                    // settles the jewel there. Otherwise the jewel keeps falling
                                    // on the next frame.
                                    nextCell.gem = jewel;

                                    // settle when it cannot fall any further
                                    if (findFallTarget(nextCell) == null) {
                                        nextCell.setGem(jewel);
                                    }
                                }
                            }

                        }
                    }

                    // render jewel
                    if (jewel.renderer != null && jewel.isVisible()) {
                        jewel.renderer.attach(jewel);
                        Globals.camera.submit(jewel.renderer);
                    }

                    // wait for all jewel
                    allIdle = allIdle && (jewel.getState() == GemState.IDLE);
                } else if (jewel != null) {
                    // A jewel that was not updated (one just recycled) blocks the all-idle state
                    // for this frame.
                    allIdle = false;
                }
            }
        }

        // state updating
        int newJewelCount;
        switch (state) {
            // Fills the board after initBoard() or CLEAN_GRID while the status message shows.
            // Example: on an 8x8 layout with 4 cells marked 1, pendingRefills is 60, so at up to 8
            // spawns per frame MIXING lasts at least 8 frames.
            case MIXING:
                updateStatusLabel(dt);
                resetMoveTimer();

                // refill top row
                newJewelCount = refillTopRow();
                // newJewelCount is per frame, and mixingProgress adds these counts up across
                // frames.
                mixingProgress += newJewelCount;
                if (mixingProgress >= pendingRefills) {
                    mixingProgress = 0;
                    state = BoardPhase.REMOVE_MATCHES;
                }
                break;

            // The top row is refilled on every frame, but the match scan and hint search run only
            // on every tenth frame.
            case REMOVE_MATCHES:
                // refill top row
                newJewelCount = refillTopRow();

                // check each cell
                if (++idleCounter >= 10) {
                    // markedCells is emptied before every scan, so claims never carry over from
                    // one scan to the next.
                    idleCounter = 0;
                    markedCells.clear();

                    for (int row = rows - 1; row >= 0; --row) {
                        for (int col = 0; col < columns; ++col) {
                            cell = cells[row][col];
                            // Start cells must be enabled, filled, unclaimed and allow tree
                            // matching. Special jewels (id 2) are never start cells, but a fill
                            // started elsewhere can still reach them.
                            if (!cell.isEnabled() || cell.isEmpty()) {
                                continue;
                            } else if (isMarked(cell) || !cell.gem.isAllowTreeMatch()) {
                                continue;
                            } else if (cell.gem.getId() == 2) {
                                // leave this to special effect
                                continue;
                            }

                            // flood fill
                            matchBuffer.clear();
                            // Scanline flood fill over cells that match checkJewel. For each
                            // popped cell it climbs to the top of its matching column run, then
                            // walks down, claiming cells and pushing left and right neighbours.
                            matchStack.removeAllElements();
                            Gem checkJewel = cell.gem;

                            matchStack.push(cell);
                            while (!matchStack.empty()) {
                                Cell originCell = (Cell) matchStack.pop();
                                Cell checkCell;
                                int col1 = originCell.col;
                                int readerRow;
                                // scan up first
                                for (readerRow = originCell.row; readerRow >= 0; --readerRow) {
                                    // Stops at the first unusable cell above. readerRow ends one
                                    // row above the top of the run, or at -1.
                                    checkCell = cells[readerRow][col1];
                                    if (isMarked(checkCell) || !checkCell.isEnabled() || checkCell.isEmpty()) {
                                        break;
                                    } else if (!canMatch(checkCell.gem, checkJewel)) {
                                        break;
                                    }
                                }

                                // scan down, update matched stack
                                boolean tryLeft = false;
                                // tryLeft and tryRight let each side push only one cell per run of
                                // matching neighbours. The flag clears once a neighbour fails to
                                // match, so a later separate run on that side gets its own push.
                                boolean tryRight = false;
                                Cell leftCell;
                                Cell rightCell;
                                for (int i = readerRow + 1; i < rows; ++i) {
                                    checkCell = cells[i][col1];
                                    if (markedCells.containsKey(checkCell)) {
                                        break;
                                    } else if (!checkCell.isEnabled() || checkCell.isEmpty()) {
                                        break;
                                    } else if (!canMatch(checkCell.gem, checkJewel)) {
                                        break;
                                    } else {
                                        // valid
                                        markedCells.put(checkCell, checkCell);
                                        // matchBuffer keeps the claim order, and its size is the
                                        // size of the whole connected group.
                                        matchBuffer.add(checkCell);

                                        // add left
                                        if (!tryLeft && col1 > 0) {
                                            // The neighbour is pushed but not claimed yet, so the
                                            // same cell can end up on the stack more than once
                                            // before it is scanned.
                                            leftCell = cells[i][col1 - 1];

                                            // can push ?
                                            if (!isMarked(leftCell)
                                                    && leftCell.isEnabled()
                                                    && !leftCell.isEmpty()) {
                                                if (canMatch(leftCell.gem, checkJewel)) {
                                                    matchStack.push(leftCell);
                                                    tryLeft = true;
                                                }
                                            }
                                        } else if (tryLeft && col1 > 0) {
                                            // A non-matching neighbour ends the current side run,
                                            // so the next matching cell on that side is pushed
                                            // again.
                                            leftCell = cells[i][col1 - 1];
                                            if (!isMarked(leftCell)
                                                    && leftCell.isEnabled()
                                                    && !leftCell.isEmpty()) {
                                                if (!canMatch(leftCell.gem, checkJewel)) {
                                                    tryLeft = false;
                                                }
                                            }
                                        }

                                        // add right
                                        if (!tryRight && col1 < columns - 1) {
                                            rightCell = cells[i][col1 + 1];

                                            // can push ?
                                            if (!isMarked(rightCell)
                                                    && rightCell.isEnabled()
                                                    && !rightCell.isEmpty()) {
                                                if (canMatch(rightCell.gem, checkJewel)) {
                                                    matchStack.push(rightCell);
                                                    tryRight = true;
                                                }
                                            }
                                        } else if (tryRight) {
                                            rightCell = cells[i][col1 + 1];
                                            if (!isMarked(rightCell)
                                                    && rightCell.isEnabled()
                                                    && !rightCell.isEmpty()) {
                                                if (!canMatch(rightCell.gem, checkJewel)) {
                                                    tryRight = false;
                                                }
                                            }
                                        }
                                    }
                                } // end finding downward
                            } // tree match

                            // collect results
                            if (matchBuffer.size() >= 3) {
                                // A group only counts with at least three cells, and even then
                                // only cells that sit on a straight line of three are kept.
                                // Example: three in a row plus one cell below the middle gives a
                                // group of 4, but the lone cell fails hasMatchAt, so 3 are
                                // destroyed.
                                toDestroy.clear();
                                for (Cell c : (ArrayList<Cell>) matchBuffer) {
                                    // keep settled cells that are part of a line of three
                                    GemState jState = c.gem.getState();
                                    // Only IDLE and HITTING jewels are settled enough to be
                                    // destroyed. Cells still falling stay claimed, so no other
                                    // fill in this scan picks them up.
                                    if ((jState == GemState.IDLE || jState == GemState.HITTING) && hasMatchAt(c)) {
                                        toDestroy.add(c);
                                    } else if (jState == GemState.IDLE || jState == GemState.HITTING) {
                                        // Settled cells without a line are released so a later
                                        // start cell in this scan can include them.
                                        markedCells.remove(c);
                                    }
                                }

                                // The count of destroyed jewels, which also decides the combo
                                // effect. Example: an L of 3 across and 3 down sharing a corner
                                // gives 5 cells that each lie on a line, so multiplier is 5.
                                final int multiplier = toDestroy.size();
                                if (multiplier >= 3) {
                                    for (Cell c : (ArrayList<Cell>) toDestroy) {
                                        // Each destroyed jewel also destroys any special jewel
                                        // directly above, below, left or right of it, and
                                        // getJewelScore is called for each one.
                                        c.gem.setState(GemState.DESTROYING);

                                        // detect special jewels nearby
                                        int specialScore = 0;
                                        int row1 = c.row;
                                        int col1 = c.col;

                                        // top jewel
                                        if (row1 > 0) {
                                            Gem jewelCheck = cells[row1 - 1][col1].gem;
                                            if (jewelCheck != null) {
                                                if (jewelCheck.getId() == 2) {
                                                    jewelCheck.setState(GemState.DESTROYING);
                                                    specialScore += getJewelScore(jewelCheck);
                                                }
                                            }
                                        }

                                        // bottom jewel
                                        if (row1 < rows - 1) {
                                            Gem jewelCheck = cells[row1 + 1][col1].gem;
                                            if (jewelCheck != null) {
                                                if (jewelCheck.getId() == 2) {
                                                    jewelCheck.setState(GemState.DESTROYING);
                                                    specialScore += getJewelScore(jewelCheck);
                                                }
                                            }
                                        }

                                        // left jewel
                                        if (col1 > 0) {
                                            Gem jewelCheck = cells[row1][col1 - 1].gem;
                                            if (jewelCheck != null) {
                                                if (jewelCheck.getId() == 2) {
                                                    jewelCheck.setState(GemState.DESTROYING);
                                                    specialScore += getJewelScore(jewelCheck);
                                                }
                                            }
                                        }

                                        // right jewel
                                        if (col1 < columns - 1) {
                                            Gem jewelCheck = cells[row1][col1 + 1].gem;
                                            if (jewelCheck != null) {
                                                if (jewelCheck.getId() == 2) {
                                                    jewelCheck.setState(GemState.DESTROYING);
                                                    specialScore += getJewelScore(jewelCheck);
                                                }
                                            }
                                        }

                                        // One label per destroyed jewel, positioned over its cell.
                                        spawnMatchEffect(c);
                                    } // end collect

                                    // reset idle counter
                                    resetMoveTimer();

                                    // Four or more jewels in one match add a label centred on
                                    // screen, set up through onEffectCreatedWithSize.
                                    if (multiplier >= 4) {
                                        // create combo effect
                                        Label effect = (Label) effectPool.acquire();
                                        onEffectCreatedWithSize(effect, multiplier);
                                        effect.setLineHeight(23);
                                        Utils.centerOnScreen(effect, 3);
                                        effects.add(effect);
                                    }
                                } // end trigering
                            }


                            // unmark special jewels so they can be checked again
                            for (Cell co : (ArrayList<Cell>) matchBuffer) {
                                // Special jewels reached by this fill are released so that other
                                // fills can still reach them.
                                if (!co.isEmpty() && co.gem.getId()
                                        == 2) {
                                    markedCells.remove(co);
                                }
                            }
                        } // end col
                    } // end row

                    // flush effect 
                    effects.flushPending();

                    // look for a swap of two neighbouring jewels that makes a match
                    if (allIdle && newJewelCount == 0) {
                        // Runs the hint search only when every jewel is idle and none spawned this
                        // frame, so a board that is still settling is never judged to have no
                        // moves.
                        atRest = true;
                        CellPair pair = null;
                        search:
                        for (int row1 = 0; row1 < rows; ++row1) {
                            // Tries each cell in row-major order, swapping it with its left,
                            // right, upper and lower neighbour. Only the moved-in position at
                            // (col1, row1) is tested, and every swap is undone before going on.
                            // The first hit is kept in the shared hintPair.
                            for (int col1 = 0; col1 < columns; ++col1) {
                                // swap with left neighbour
                                if (col1 > 0) {
                                    swapCells(col1 - 1, row1, col1, row1);
                                    // A swap involving an empty cell is a no-op, so in that case
                                    // this tests the unchanged board.
                                    if (hasMatchAtPosition(col1, row1)) {
                                        // swap back, found a hintPair
                                        swapCells(col1 - 1, row1, col1, row1);
                                        hintPair.first = cells[row1][col1 - 1];
                                        hintPair.second = cells[row1][col1];

                                        pair = hintPair;
                                        break search;
                                    } else {
                                        swapCells(col1 - 1, row1, col1, row1);
                                    }
                                }

                                // swap with right neighbour
                                if (col1 < columns - 1) {
                                    swapCells(col1 + 1, row1, col1, row1);
                                    if (hasMatchAtPosition(col1, row1)) {
                                        // swap back, found a hintPair
                                        swapCells(col1 + 1, row1, col1, row1);
                                        hintPair.first = cells[row1][col1];
                                        hintPair.second = cells[row1][col1 + 1];

                                        pair = hintPair;
                                        break search;
                                    } else {
                                        swapCells(col1 + 1, row1, col1, row1);
                                    }
                                }

                                // similar ops for up/down
                                if (row1 > 0) {
                                    swapCells(col1, row1 - 1, col1, row1);
                                    if (hasMatchAtPosition(col1, row1)) {
                                        // swap back, found a hintPair
                                        swapCells(col1, row1 - 1, col1, row1);
                                        hintPair.first = cells[row1 - 1][col1];
                                        hintPair.second = cells[row1][col1];

                                        pair = hintPair;
                                        break search;
                                    } else {
                                        swapCells(col1, row1 - 1, col1, row1);
                                    }
                                }

                                if (row1 < rows - 1) {
                                    swapCells(col1, row1 + 1, col1, row1);
                                    if (hasMatchAtPosition(col1, row1)) {

                                        // swap back, found a hintPair
                                        swapCells(col1, row1 + 1, col1, row1);
                                        hintPair.first = cells[row1][col1];
                                        hintPair.second = cells[row1 + 1][col1];

                                        pair = hintPair;
                                        break search;
                                    } else {
                                        swapCells(col1, row1 + 1, col1, row1);
                                    }
                                }
                            }
                        }

                        // end find hint

                        if (pair == null) {
                            // no moves found, clean up the board
                            state = BoardPhase.CLEAN_GRID;
                        } else {
                            // With no pair found the phase becomes CLEAN_GRID. Otherwise a hint is
                            // shown once 7000 ms pass without activity.
                            long now = System.currentTimeMillis();
                            // show the hint after a while without moves
                            if (!hintEffect.isVisible()) {
                                // Restarting the timer here spaces out repeated hints. While a
                                // hint is visible, the else branch keeps pushing the timer
                                // forward, so after resetMoveTimer hides it a full 7 seconds must
                                // pass again.
                                if (now - lastMoveTime >= 7000L) {
                                    lastMoveTime = now;
                                    if (pair != null) {
                                        Cell cell1 = pair.first;
                                        Cell cell2 = pair.second;
                                        // Plays animation 19 for a pair in one row and 18 for a
                                        // pair in one column.
                                        if (cell1.row == cell2.row) {
                                            hintEffect.play(19, -1);
                                        } else if (cell1.col == cell2.col) {
                                            hintEffect.play(18, -1);
                                        }
                                        // The sprite is placed halfway between the two cells'
                                        // positions.
                                        hintEffect.setPosition((cell1.position.x + cell2.position.x) / 2, (cell1.position.y + cell2.position.y) / 2);
                                        hintEffect.setVisible(true);
                                    }
                                }
                            } else {
                                // if hint was already shown, reset timer
                                lastMoveTime = now;
                            }
                        }
                    }
                }

                break;


            // Empties the board one row per frame, from the bottom up. Empty rows are passed over
            // within the same frame, and the loop stops after the first row that gave up jewels.
            case CLEAN_GRID: {
                // change messages, delete remaining jewels
                statusLabel.setText(Globals.context.getString(R.string.TEXT_NO_MORE_MOVES));
                updateStatusLabel(dt);

                // remove jewels line by line
                int removeCount = 0;
                for (int row1 = rows - 1; row1 >= 0; --row1) {
                    for (int col1 = 0; col1 < columns; ++col1) {
                        cell = cells[row1][col1];

                        Gem jewelCheck = cell.gem;
                        if (jewelCheck != null) {
                            recycleJewel(jewelCheck);
                            cell.gem = null;
                            ++removeCount;
                        }
                    }
                    if (removeCount > 0) {
                        break;
                    }
                }

                // stop updating cleaner when no more jewels available
                if (removeCount == 0) {
                    // A frame that removes nothing means the grid is empty, and MIXING refills it
                    // using the same pendingRefills target.
                    state = BoardPhase.MIXING;
                }
                break;
            }

            default:
                break;
        }

        // update effects
        int effectLength = effects.size();
        // Dead effects are only marked here, so removing them does not shift the indices this loop
        // is reading.
        for (int i = 0; i < effectLength; ++i) {
            Node effect = effects.get(i);

            // remove finished effects
            if (!effect.isAlive()) {
                effects.markForRemoval(effect);
            } else {
                // update
                effect.update(dt, this);

                // draw if active
                if (effect.renderer != null && effect.isVisible()) {
                    effect.renderer.attach(effect);
                    Globals.camera.submit(effect.renderer);
                }
            }
        }

        // flush remove mark
        effects.flushPending();

        // handle input
        Pointer touch = Globals.controller.getPointers().findPointer(boardArea.getBounds());

        // check collision with active cell
        if (touch != null && selectedCell == null) {
            // touch: press
            resetMoveTimer();

            // Press: runs only while nothing is selected. A cell is selected only if it holds an
            // IDLE jewel, and touches outside the grid select nothing.
            int row1 = getRow(touch.getY());
            int col1 = getColumn(touch.getX());

            // check for valid position
            if (row1 < rows && col1 < columns && row1 >= 0 && col1 >= 0) {
                selectedCell = cells[row1][col1];
                if (selectedCell.gem != null) {
                    if (selectedCell.gem.isInState(GemState.IDLE)) {
                        selectionEffect.setPosition(selectedCell.position);
                        selectionEffect.setVisible(true);
                    } else {
                        selectedCell = null;
                    }
                } else {
                    selectedCell = null;
                }
            }
        } else if (selectedCell != null && !selectedCell.isEmpty()) {
            // touch: move
            int row1 = getRow(touchTracker.getY());
            int col1 = getColumn(touchTracker.getX());

            // Drag: compares the selected cell with the cell under the tracker position from the
            // previous frame. The branch acts once the touch is released, or while still held once
            // the tracker is on a direct neighbour.
            int rowDif = Math.abs(row1 - selectedCell.row);
            int colDif = Math.abs(col1 - selectedCell.col);
            // On release over the selected cell itself the distance is 0. The target is then the
            // selected cell, so neither the swap nor the re-select runs and the selection stays.
            if (touch == null || rowDif + colDif == 1) {
                // drag to neighbour cell, initiating swap
                Cell targetCell = null;
                // Tracker positions off the grid leave targetCell null, which cancels the
                // selection below.
                if (col1 >= 0 && col1 < columns && row1 >= 0 && row1 < rows) {
                    targetCell = cells[row1][col1];
                }

                // drag to the correct cell
                if (targetCell != null && targetCell.gem != null) {
                    // Direct neighbour: the gems are swapped, and swapped back if neither cell
                    // then lies on a line of three. Either way the selection ends.
                    if (rowDif + colDif == 1) {
                        // move-swap
                        selectedCell.gem.setState(GemState.IDLE);
                        // After the swap, selectedCell holds the other gem. The match test
                        // therefore checks both new positions.
                        swapCells(targetCell.col, targetCell.row, selectedCell.col, selectedCell.row);

                        if (!hasMatchAt(selectedCell)
                                && !hasMatchAt(targetCell)) {
                            // no match, swap back
                            swapCells(targetCell.col, targetCell.row,
                                    selectedCell.col, selectedCell.row);
                        }

                        // swapped ?
                        selectedCell = null;
                        touchTracker.reset();
                        selectionEffect.setVisible(false);
                        resetMoveTimer();
                    } else if (selectedCell != targetCell) {
                        // move-change

                        selectedCell.gem.setState(GemState.IDLE);
                        // Release over a farther filled cell moves the selection there instead of
                        // swapping.
                        selectedCell = targetCell;
                        selectionEffect.setPosition(selectedCell.position);
                        resetMoveTimer();
                    }
                } else {
                    // drag to empty or null cell, nullify move
                    selectedCell = null;
                    // Releasing over an empty cell or outside the grid drops the selection.
                    touchTracker.reset();
                    selectionEffect.setVisible(false);
                    resetMoveTimer();
                }

            }
        } else if (selectedCell != null && selectedCell.isEmpty()) {
            // selected cell lost its jewel
            selectedCell = null;
            // Clears a selection whose cell has emptied since the press, for example because its
            // jewel was destroyed and recycled.
            touchTracker.reset();
            selectionEffect.setVisible(false);
        }

        // track draged cell to follow the touch move
        if (selectedCell != null && touch != null && selectedCell.gem != null) {
            // Holding a jewel counts as activity, so the hint never appears during a drag.
            resetMoveTimer();

            // Stores this frame's touch position, which the drag check reads on the next frame.
            touchTracker.update(0.0f, touch.getX(), touch.getY());
        }

        // hint
        if (hintEffect.isVisible()) {
            // The hint and selection sprites are updated and drawn only while they are visible.
            hintEffect.update(dt, this);
            if (hintEffect.renderer != null) {
                hintEffect.renderer.attach(hintEffect);
                Globals.camera.submit(hintEffect.renderer);
            }
        }

        // selection effect
        if (selectionEffect.isVisible()) {
            selectionEffect.update(dt, this);
            if (selectionEffect.renderer != null) {
                selectionEffect.renderer.attach(selectionEffect);
                Globals.camera.submit(selectionEffect.renderer);
            }
        }
    }

    /**
     * row and col must lie inside the grid, because no bounds check is made. A jewel already
     * DESTROYING is left alone, so repeated calls spawn no extra effects.
     */
    public final void destroyAt(int row, int col) {
        if (cells == null) {
            return;
        }

        Gem jewel = cells[row][col].gem;
        if (jewel != null && jewel.getState() != GemState.DESTROYING) {
            jewel.setState(GemState.DESTROYING);
            spawnMatchEffect(cells[row][col]);
        }
    }

    /**
     * Called when a normal jewel is taken into use.
     *
     * @param jewel the jewel being spawned
     */
    protected abstract void onJewelSpawned(Gem jewel);

    /**
     * Called by spawnMatchEffect to set up a per-jewel label before it is centred on its cell.
     */
    protected abstract void onEffectCreated(Label effect);

    /**
     * Called from {@link #update(float, com.jallelix.games.scene.Updatable)}
     * when four or more jewels are matched at once.
     *
     * @param effect the effect to initialise
     * @param matches number of matched jewels
     */
    protected abstract void onEffectCreatedWithSize(Label effect, int matches);

    /**
     * Controls whether jewels may start falling, through findFallTarget.
     */
    public final void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    /**
     * Calculates the vertical position of the specified row.
     *
     * @param rowIndex the row index.
     */
    public final float getCellY(int rowIndex) {
        return position.y + 1 + (cellSize + 1) * rowIndex;
    }

    /**
     * Inverse of getCellY, using the same truncating arithmetic as getColumn.
     */
    public final int getRow(float posY) {
        return (int) ((posY - position.y - 1) / (cellSize + 1));
    }

    /**
     * Retrieves the gem class in the specified cell.
     *
     * @param row the row starting from top-to-bottom direction.
     * @param col the column starting from left-to-right direction.
     * @return The {@code class} of the gem, or {@code -1} if there is no gem in
     * this cell.
     */
    public final int getJewelClass(int row, int col) {
        // Returns -1 before initBoard() has run or for an empty cell. Indices are not
        // range-checked.
        if (null == cells) {
            return -1;
        }
        final Gem g = cells[row][col].gem;
        return g != null ? g.gemClass : -1;
    }

    /**
     * Creates a normal jewel.
     */
    protected abstract Gem createJewel();

    /**
     * Called when refillTopRow takes a jewel from the special pool.
     */
    protected abstract void onSpecialJewelSpawned(Gem jewel);

    /**
     * Called for each special jewel that a neighbouring match sets to DESTROYING.
     */
    protected abstract int getJewelScore(Gem jewel);

    /**
     * Create a special jewel.
     */
    protected abstract Gem createSpecialJewel();

    /**
     * Empty cells, and a board with no cells, report DESTROYED.
     */
    public final GemState getJewelState(int row, int col) {
        if (null == cells) {
            return GemState.DESTROYED;
        }
        final Gem g = cells[row][col].gem;
        return g != null ? g.getState() : GemState.DESTROYED;
    }

    /**
     * Returns the gem's id, which is 1 for pooled normal jewels and 2 for special ones, or -1 for
     * an empty cell.
     */
    public final int getJewelKind(int row, int col) {
        if (null == cells) {
            return -1;
        }
        final Gem g = cells[row][col].gem;
        return g != null ? g.getId() : -1;
    }

    /**
     * Creates a node used for match effects and board messages.
     */
    protected abstract Node createEffect();

    /**
     * Valid only for the frame just updated: it is true only on a scan frame where the board was
     * fully settled.
     */
    public final boolean isAtRest() {
        return atRest;
    }

    /**
     * On the first call this builds every cell. On later calls the existing cells are kept and
     * emptied, their jewels going back to the pools. Cells marked 1 in the layout are not counted in
     * pendingRefills. Always ends in MIXING.
     */
    public final void initBoard() {
        // The layout comes from AppUtils.state and is indexed [row][col]. A null layout makes
        // every cell playable.
        int[][] boardMap = AppUtils.state.getGrid();
        for (int col = 0; col < columns; ++col) {
            for (int row = 0; row < rows; ++row) {
                // return existing jewels to their pools
                if (cells[row][col] != null) {
                    // A reused cell is emptied and skipped, so pendingRefills is not counted
                    // again. It keeps the value from the first call.
                    Gem jewel = cells[row][col].gem;
                    if (jewel != null && jewel.getId() == 2) {
                        // special jewel
                        specialJewelPool.release(jewel);
                    } else if (jewel != null) {
                        // normal jewel
                        normalJewelPool.release(jewel);
                    }
                    cells[row][col].gem = null;
                    continue;
                }


                // create cell
                Cell cell = new Cell(this, col, row);
                cell.setAnimation(host.getSprite(R.raw.jewels));
                cell.setFrame(60);
                cells[row][col] = cell;

                // Cells marked 1 get markUnsettled(false) and frame 100 instead of 60.
                if (boardMap != null && boardMap[row][col] == 1) {
                    cell.markUnsettled(false);
                    cell.setFrame(100);
                } else {
                    ++pendingRefills;
                }
            }
        }

        // Leaving IDLE lets update() run, and MIXING then refills the emptied grid.
        state = BoardPhase.MIXING;
    }

    /**
     * Both sizes come from the cells array, which the constructor sizes to the row and column
     * counts.
     */
    public final int getRowCount() {
        return cells != null ? cells.length : 0;
    }

    public final int getColumnCount() {
        return cells != null && cells.length != 0 ? cells[0].length : 0;
    }

    @Override
    public final Rect2 getBounds() {
        return boardArea.getBounds();
    }

    /**
     * Must not be called before initBoard(), because the cells are null until then. Callers can
     * use it to wait for destroy animations to finish.
     */
    public final boolean hasDestroyingJewel() {
        Cell cell;
        for (int row = 0; row < rows; ++row) {
            for (int col = 0; col < columns; ++col) {
                cell = cells[row][col];
                if (!cell.isEmpty() && cell.gem.getState() == GemState.DESTROYING) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Calls the abstract create and onJewelSpawned methods while still under construction. In Java
     * these overrides run before the subclass constructor body, so they must not rely on fields
     * that constructor sets. The board ends IDLE with no cells until initBoard().
     */
    public JewelBoard(Scene scene, int rowCount, int colCount) {
        super(0, 0);
        setLayer(0);
        setZOrder(30);
        host = scene;

        // create board
        cells = new Cell[rowCount][colCount];
        rows = rowCount;
        columns = colCount;

        // pools
        matchBuffer = new ArrayList(rows * columns);
        // The scratch collections are sized for a full grid and reused on every scan.
        matchStack = new Stack();
        toDestroy = new ArrayList(rows * columns);
        markedCells = new HashMap(rows * columns);
        idleCounter = 0;

        // create effects
        int effectCount = (rows * columns) << 1;
        // Effects and normal jewels each get 2 × rows × columns slots. On an 8x8 board that is 128
        // of each.
        effectPool = new ListPool(effectCount);
        for (int i = 0; i < effectCount; ++i) {
            effectPool.release(createEffect());
        }

        effects = new NodeList(effectCount, effectPool);

        // normal jewels
        normalJewelPool = new ListPool(effectCount);
        for (int i = 0; i < effectCount; ++i) {
            normalJewelPool.release(createJewel());
        }

        // special jewels
        specialJewelPool = new ListPool(3);
        for (int i = 0; i < 3; ++i) {
            specialJewelPool.release(createSpecialJewel());
        }

        // message
        statusLabel = (Label) createEffect();
        statusLabel.setText(Globals.context.getString(R.string.TEXT_MIXING));
        statusLabel.setLineHeight(23);
        statusLabel.setScale(1.15f, 1.15f);
        // With no time limit, the status label does not run out during MIXING or CLEAN_GRID.
        statusLabel.setTimeLeft(Float.MAX_VALUE);
        statusLabel.setZOrder(110);
        Utils.centerOnScreen(statusLabel, 3);

        // this is for determining board size
        Gem sampleJewel = createJewel();
        onJewelSpawned(sampleJewel);
        // The width of a sample jewel, taken after onJewelSpawned, sets the cell size. The sample
        // is not put into a pool.
        cellSize = (int) sampleJewel.getBounds().width;
        cellScale = 1;

        // board position
        float startX = (scene.width - 1 - (cellSize + 1) * colCount) / 2.0f;
        float startY = (scene.height - 1 - (cellSize + 1) * rowCount) / 2.0f;

        // Centres the grid in the scene. Example: width 480, cellSize 40 and 8 columns give x =
        // (480 - 1 - 328) / 2 = 75.5.
        setPosition(startX, startY);
        // The clip area starts inside the 1-pixel border. Its width is (cellSize + 1) × columns -
        // 1, which is 327 pixels in the example above. Touches are looked up within this area.
        boardArea = new ClipNode(startX + 1, startY + 1, (cellSize + 1) * columns - 1, (cellSize + 1) * rows - 1);

        // selection
        selectedCell = null;
        touchTracker = new Pointer();

        // hint
        hintEffect = new HighlightSprite(scene, scene.getSprite(R.raw.jewels), 0, 0);
        // The animation chosen here is replaced when a hint is actually shown.
        hintEffect.play(18, -1);
        hintEffect.setVisible(false);

        // states
        state = BoardPhase.IDLE;

        // context
        selectionEffect = new FlashSprite(scene, scene.getSprite(R.raw.jewels), 0, 0);
        selectionEffect.play(20, -1);
        selectionEffect.setVisible(false);

        // Needs hintEffect to exist already, because it hides the hint. It also starts the
        // 7-second hint delay.
        resetMoveTimer();
        pendingRefills = 0;
        mixingProgress = 0;
        inputEnabled = true;
        atRest = false;
    }
}
