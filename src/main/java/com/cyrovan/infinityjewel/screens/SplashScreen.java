package com.cyrovan.infinityjewel.screens;

import android.os.Bundle;
import android.os.Handler;

import com.cyrovan.infinityjewel.R;
import com.jallelix.games.app.screens.GameActivity;

public class SplashScreen extends GameActivity
{
	private Handler h;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_layout);
		
		h = new Handler();
		// Runs SplashMainMenuRunnable after 2000 ms (2 s).
		h.postDelayed(new SplashMainMenuRunnable(this), 2000);
	}

	/**
	 * Leaving the screen cancels the pending switch; coming back starts the delay again.
	 */
	@Override
	protected void onStop()
	{
		super.onStop();
		h.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		h.postDelayed(new SplashMainMenuRunnable(this), 2000);
	}

	@Override
	public void onBackPressed()
	{
		// Nothing - suppress back button
	}
}
