/*
 * Mutable 2D float vector. set and add change this instance in place and return it for chaining,
 * so no new objects are made; zero clears both components.
 */
package com.jallelix.games.core;

public final class Vector2 {
  
	public float x;
	public float y;
		
	public Vector2() {} 
	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}
	public final Vector2 set(final float x, final float y) {
		this.x = x;
		this.y = y;
		return this;
	}	
  public final Vector2 set(final Vector2 source) {
		x = source.x;
		y = source.y;
		return this;
	}
	public final void zero() {
		x = 0.0f;
		y = 0.0f;
	}
	public final Vector2 add(final float x, final float y) {
		this.x += x;
		this.y += y;
		return this;
	}
  public final Vector2 add(final Vector2 right) {
    x += right.x;
    y += right.y;
    return this;
  }	
	public final String toString() {
		return "Vector2 [x=" + x + ", y=" + y + "]";
	}
}
