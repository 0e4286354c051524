/*
 * Base logo screen that is built on the app instance, moves on to SplashScreen, and creates the
 * shared Settings once if it is still null.
 */
package com.cyrovan.infinityjewel.screens;

import com.cyrovan.infinityjewel.AppUtils;
import com.cyrovan.infinityjewel.JewelApp;
import com.cyrovan.infinityjewel.Settings;
import com.jallelix.games.app.screens.LogoScreen;

public abstract class GameScreen extends LogoScreen
{
	public GameScreen()
	{
		super(JewelApp.getInstance());
		nextScreen = SplashScreen.class;
		if (AppUtils.settings == null)
			AppUtils.settings = new Settings();
	}
}
