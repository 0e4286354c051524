/*
 * Base type for objects driven by the frame loop; update and reset do nothing by default.
 */
package com.jallelix.games.scene;

public abstract class Updatable {

	public void update(float dt, Updatable parent) {
	}

	public void reset() {
	}

}
