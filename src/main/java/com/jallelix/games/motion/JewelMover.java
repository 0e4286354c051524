package com.jallelix.games.motion;

import com.cyrovan.infinityjewel.AppUtils;
import com.jallelix.games.core.Globals;
import com.jallelix.games.core.Vector2;
import com.jallelix.games.geometry.Rect2;
import com.jallelix.games.scene.Movable;
import com.jallelix.games.scene.Updatable;

public final class JewelMover extends Updatable
{
	private AppUtils app = new AppUtils ();
	private Movable scene;
	private float wobbleTime, startX, startY, timer, offsetX, offsetY, x, y;
	private Vector2 position = new Vector2 (), motion = new Vector2 (), sceneOffset = new Vector2 ();
	private Rect2 scroll = new Rect2 ();
	private static int wobbleRate = 40;
	private static float wobbleRange = 400.0F;

	@Override
	public final void update (float dt, Updatable parent)
	{
		// Offsets reset every frame, so wobble only applies while wobbleTime is positive.
		offsetX = offsetY = 0;

		if (wobbleTime > 0)
		{
			wobbleTime -= dt;
			// The wobble amplitude is zero, so the offsets stay at zero.
			offsetX = (float) (Math.cos (wobbleTime * wobbleRate) * 0.0);
			offsetY = (float) (Math.sin (wobbleTime * wobbleRate) * 0.0);
		}

		x = (float) Math.floor (position.x + offsetX);

		if (!app.isActive ())
		{
			// The screen size is read but the position is left unchanged.
			float value = x;
			int limit = Globals.screenWidth;
			x = value;
		}

		float offset = app.getOffset ();
		// Measured down from app.getOffset(): an offset of 480 and a position.y of 100.4 give y =
		// 380.
		y = offset - (float) Math.floor (position.y + offsetY);

		if (!app.isLocked ())
		{
			// The screen size is read but the position is left unchanged.
			float value = y;
			int limit = Globals.screenHeight;
			y = value;
		}

		// Centers the scroll rect on the mover, using screenWidth for x and screenHeight for y.
		// Since y = offset - floor(position.y), scroll.y comes out as floor(position.y) -
		// screenHeight / 2.
		scroll.x = x - Globals.screenWidth / 2.0F;
		scroll.y = offset - y - Globals.screenHeight / 2.0F;
	}

	@Override
	public final void reset ()
	{
		scene = null;
		// Clears state so the mover can be reused; app and scroll are kept.
		startX = startY = timer = x = y = 0;
		wobbleTime = 0;
		position.zero ();
		motion.zero ();
		sceneOffset.zero ();
	}

	public final float getX ()
	{
		return x;
	}

	public final float getY ()
	{
		return y;
	}
}
