package com.cyrovan.infinityjewel.gem;

/**
 * Pair of cells
 *
 */
public final class CellPair {
	/**
	 * Protected on a final class, so only code in this package can create pairs.
	 */
	protected CellPair() {}

	/**
	 * Package-private and null until code in this package assigns them.
	 */
	Cell first, second;
}
