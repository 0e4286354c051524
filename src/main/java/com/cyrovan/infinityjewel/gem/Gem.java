package com.cyrovan.infinityjewel.gem;

import com.jallelix.games.animation.AnimatedSprite;
import com.jallelix.games.animation.SpriteSheet;
import com.jallelix.games.core.Vector2;

/**
 * Gem actor
 */
public abstract class Gem extends AnimatedSprite {
	/**
	 * Downward speed of 120 on the y axis. It is added to velocity at construction and on every
	 * switch to FALLING_DOWN.
	 */
	private static final Vector2 fallSpeed = new Vector2(0, 120f);

	protected final JewelBoard grid;
	protected int gemClass;
	private GemState mState;
	protected boolean allowTreeMatch;

	/**
	 * Constructor
	 * @param grid the owning grid
	 * @param spriteSheet uses sprite sheet settings
	 */
	public Gem(final JewelBoard grid, final SpriteSheet spriteSheet) {
		super(spriteSheet, 0, 0);

		setId(1);
		setZOrder(40);
		this.grid = grid;
		this.mState = GemState.IDLE;
		// A new gem is IDLE but already carries the fall velocity.
		this.velocity.add(fallSpeed);

		allowTreeMatch = true;
	}

	public void setGemClass(final int newGemClass) {
		this.gemClass = newGemClass;
	}

	//<editor-fold desc="access">
	public void setState(final GemState newState) {
		mState = newState;

		switch (mState) {
			case FALLING_DOWN:
				// These add to the current vectors rather than set them. Starting from zero,
				// entering FALLING_DOWN twice without an IDLE in between leaves a y velocity of
				// 240.
				this.velocity.add(fallSpeed);
				this.acceleration.add(fallSpeed);
				break;
			case IDLE:
			case HITTING:
			case DESTROYING:
				this.velocity.zero();
				this.acceleration.zero();
				break;
			// DESTROYED leaves velocity and acceleration as they were.
			case DESTROYED:
				break;
		}
	}

	public boolean matches(final Gem other) {
		// Equal classes are not enough: both gems must also allow tree matching.
		return gemClass == other.gemClass && allowTreeMatch && other.allowTreeMatch;
	}
	//</editor-fold>

	//<editor-fold desc="impl">
	public abstract int getDestroyFrame();
	@Override
	protected final void onClipFinished(int clipDesc) {
		// A finished clip whose code equals getDestroyFrame() ends as DESTROYED whatever the
		// current state. The hit clip only returns the gem to IDLE if it is still HITTING, so a
		// later state such as DESTROYING is kept.
		if(clipDesc == getDestroyFrame())
			setState(GemState.DESTROYED);
		else if(clipDesc == getHitCode()) {
			if(mState == GemState.HITTING)
				setState(GemState.IDLE);
		}
	}

	public final boolean isInState(GemState state) {
		return mState == state;
	}

	public abstract int getHitCode();
	@Override
	protected final void onClipInterrupted(int clipDesc) {
		// Interrupted clips take the same transitions as finished ones, so no gem is left stuck in
		// HITTING.
		onClipFinished(clipDesc);
	}
	//</editor-fold>

	//<editor-fold desc="access">
	public final int getGemClass() {
		return gemClass;
	}

	public final boolean isAllowTreeMatch() {
		return allowTreeMatch;
	}

	public final GemState getState() {
		return mState;
	}
	//</editor-fold>

	//<editor-fold desc="base impl">
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("GemActor [mGrid=");
		sb.append(grid);
		sb.append(", mGemClass=");
		sb.append(gemClass);
		sb.append(", mState=");
		sb.append(mState);
		sb.append(", mAllowTreeMatch=");
		sb.append(allowTreeMatch);
		sb.append(", mType=");
		sb.append(id);
		sb.append("]");
		return sb.toString();
	}
	//</editor-fold>
}
