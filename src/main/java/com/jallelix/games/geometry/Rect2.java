/*
 * Mutable float rectangle holding x, y, width and height, with value equality on all four fields
 * and a readable toString.
 */
package com.jallelix.games.geometry;

public final class Rect2 {
	
	// ----------- FIELDS -----------
	public float x, y, width, height;
    
    // ----------- CONSTRUCTORS -----------
    public Rect2() {
    	this.set(0, 0, 0, 0);
    }
    
    public Rect2(float x, float y, float width, float height) {
    	this.set(x, y, width, height);
    }
    
    /**
     * Sets x and y to 1E10 and width and height to -1E10, unlike the all-zero state from the
     * no-argument constructor.
     */
    public final void reset() {
        this.x = 1E10F;
        this.y = 1E10F;
        this.width = -1E10F;
        this.height = -1E10F;
    }
    
    // ----------- METHODS -----------
    public final void set( final float x, final float y, final float width, final float height )
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
    
	// ----------- O.O.P. -----------
	@Override
	public final boolean equals(Object o) {
		if(o == this) {
			return true;
		}
		else if(o instanceof Rect2) {
			Rect2 r = (Rect2) o;
			// Uses float ==, so a NaN field never matches and 0.0 equals -0.0; a rectangle holding
			// NaN still equals itself through the identity check above.
			return (this.x == r.x && this.y == r.y && this.width == r.width && this.height == r.height);
		}
		
		return false;
	}

	@Override
	public final String toString() {
		// A new Rect2() prints as "Rect2 [x=0.0, y=0.0, width=0.0, height=0.0]".
		return "Rect2 [x=" + this.x + ", y=" + this.y + ", width=" + this.width + ", height=" + this.height + "]";
	}
}
