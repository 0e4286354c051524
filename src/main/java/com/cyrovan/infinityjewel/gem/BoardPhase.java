/*
 * Lists the board's processing steps; copyValues returns a fresh copy of the array, which callers
 * may change.
 */
package com.cyrovan.infinityjewel.gem;

/**
 * Board internal processing step
 */
enum BoardPhase {
	IDLE,

	INITIALIZED,

	DESTROYED,

	MIXING,

	INSERT_NEW_GEMS,

	REMOVE_MATCHES,

	CLEAN_GRID;

	public static BoardPhase[] copyValues() {
		return values().clone();
	}
}
