package com.cyrovan.infinityjewel.screens;

import android.os.Bundle;
import android.os.Handler;

import com.cyrovan.infinityjewel.R;
import com.jallelix.games.app.screens.GameActivity;

public class SplashScreen extends GameActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_layout);
		
		Handler h = new Handler();
		// Runs SplashMainMenuRunnable after 2000 ms (2 s).
		h.postDelayed(new SplashMainMenuRunnable(this), 2000);
	}

	@Override
	public void onBackPressed()
	{
		// Nothing - suppress back button
	}
}
