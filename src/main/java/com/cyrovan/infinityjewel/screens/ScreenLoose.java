/*
 * Loss screen that moves to name entry 3000 ms after it is created, using a Handler and
 * LooseDelayTask. The delay is cancelled when the screen stops and begins again when it restarts.
 */
package com.cyrovan.infinityjewel.screens;

import android.os.Bundle;
import android.os.Handler;

import com.cyrovan.infinityjewel.R;
import com.jallelix.games.app.screens.GameActivity;

public class ScreenLoose extends GameActivity
{
	private Handler h;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loose_layout);

		h = new Handler();
		h.postDelayed(new LooseDelayTask(this), 3000);
	}

	/**
	 * Leaving the screen cancels the pending switch; coming back starts the delay again.
	 */
	@Override
	protected void onStop()
	{
		super.onStop();
		// The null token removes every pending callback and message on this handler.
		h.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// A restart waits a full 3000 ms again instead of the time that was left.
		h.postDelayed(new LooseDelayTask(this), 3000);
	}

	/**
	 * Back is ignored, so the player cannot leave before the timed switch.
	 */
	@Override
	public void onBackPressed()
	{
		
	}
}
