/*
 * Hosts the gameplay scene inside the OpenGL game activity and keeps the level timer in
 * AppUtils.state in step with the activity. Pausing the activity or opening the in-game menu
 * pauses that state, and releasing the game resumes it. The help screen's static arrays also feed
 * a free-use help view once the game is ready.
 */
package com.cyrovan.infinityjewel.screens;

import android.os.Bundle;

import com.cyrovan.infinityjewel.AppUtils;
import com.cyrovan.infinityjewel.GameplayScreen;
import com.cyrovan.infinityjewel.R;
import com.cyrovan.infinityjewel.Settings;
import com.jallelix.games.core.Globals;
import com.jallelix.games.opengl.GameActivity;
import com.jallelix.games.scene.Scene;

public class LevelActivity extends GameActivity
{
	@Override
	protected final Scene createGame(int width, int height)
	{
		// The menu text resources are set before the scene is returned, so the base activity has
		// them when it builds the in-game menu.
		continueTextRes = R.string.TEXT_RESUME;
		exitTextRes = R.string.TEXT_EXIT;
		return new GameplayScreen(width, height);
	}

	@Override
	protected final void pauseGame()
	{
		if (Globals.gameThread != null && !Globals.gameThread.isActive())
		{
			Settings settings = AppUtils.settings;
		}
		super.pauseGame();

		// The state is paused after the base pause has run.
		AppUtils.state.pause();
	}

	@Override
	protected final void showInGameMenu(String continueText, String helpText, String exitText)
	{
		// pause levelstate timer
		AppUtils.state.pause();

		super.showInGameMenu(continueText, helpText, exitText);
	}

	@Override
	protected final void releaseGame(boolean resumeMusic)
	{
		super.releaseGame(resumeMusic);

		// The level state resumes only after the base release has finished.
		AppUtils.state.resume();
	}

	@Override
	protected final void onGameReady()
	{
		//-- add the free use help screen
		addFreeUseView(ScreenHelp.createHelpView(this, ScreenHelp.itemTexts, ScreenHelp.itemIcons, ScreenHelp.helpTexts));
	}

	@Override
	public void onBackPressed()
	{
		// Any views added to the free-use layout are removed and the layout is hidden before the
		// default Back handling runs.
		freeUseLayout.removeAllViews();
		hideFreeUseLayout();
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		//set the desired design resolution and call super
		designWidth = 320;
		// The 320 by 480 design size is set and updateScreenSize is run before super.onCreate, so
		// the base creation already has these values in place.
		designHeight = 480;
		updateScreenSize();

		super.onCreate(savedInstanceState);
	}
}
