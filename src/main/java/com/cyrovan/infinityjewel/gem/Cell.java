package com.cyrovan.infinityjewel.gem;

import com.jallelix.games.animation.AnimatedSprite;

/**
 * Board cell that holds at most one gem
 */
public final class Cell extends AnimatedSprite {
	public final int row, col;
	public Gem gem;

	private boolean ready;
	private boolean settled;

	/**
	 * Cell constructor
	 * @param grid the owning board
	 * @param col col origin
	 * @param row row origin
	 */
	public Cell(final JewelBoard grid, final int col, final int row) {
		// The sprite sits at the board's pixel position for this column and row, and setGem copies
		// that position onto the gem.
		super(grid.getCellX(col), grid.getCellY(row));
		this.col = col;
		this.row = row;
		final int ZORDER = 35;
		setZOrder(ZORDER);
		ready = true;
		settled = true;
	}

	//<editor-fold desc="access">

	/**
	 * gem setter, moves the gem to this cell's position
	 * @param newGem the new gem reference
	 */
	public final void setGem(final Gem newGem) { newGem.setPosition(this.position); this.gem = newGem; }

	/**
	 * marks the cell as not settled; the argument is ignored
	 */
	public final void markUnsettled(final boolean unsettled) {
		this.settled = false;
	}

	/**
	 * Both flags start true, so this is true until markUnsettled runs. Nothing in this class sets
	 * settled back to true.
	 */
	public final boolean isEnabled() { return ready && settled; }

	/**
	 * @return true if the cell has no gem
	 */
	public final boolean isEmpty() { return gem == null; }
	//</editor-fold>

	//<editor-fold desc="base impv">
	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("CellActor [mCol=");
		sb.append(col);
		sb.append(", mRow=");
		sb.append(row);
		sb.append(", mGem=");
		sb.append(gem);
		sb.append("]");
		return sb.toString();
	}
	//</editor-fold>
}
