package com.cyrovan.infinityjewel.gem;

/**
 * Gem possible states
 */
public enum GemState {
	/** gem is idle */
	IDLE,
	/** gem is falling down */
	FALLING_DOWN,
	/** gem is being destroyed */
	DESTROYING,
	/** gem destruction has finished */
	DESTROYED,
	/** gem is playing its hit animation */
	HITTING;

	/**
	 * Each call returns a separate array that the caller may change freely.
	 */
	public static GemState[] copyValues() {
		return values().clone();
	}
}
