/*
 * Base render record holding position, z-order and visibility. Subclasses copy a Node's state in
 * attach and issue GL calls in draw; both base methods do nothing.
 */
package com.jallelix.games.scene;

import javax.microedition.khronos.opengles.GL10;

public class Drawable {
	public int zOrder;
	public float x;
	public float y;
	public boolean visible;

	public Drawable() {
		this.visible = false;
	}

	public void attach(Node object) {
	}

	public void draw(GL10 gl, float x, float y) {
	}

}
