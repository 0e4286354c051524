/*
 * Click handler for the game menu's load button: it copies the stored current entry's level, stage
 * and score into AppUtils.state, and then starts the intro activity.
 */
package com.cyrovan.infinityjewel.screens;

import android.view.View;

import com.cyrovan.infinityjewel.AppUtils;
import com.cyrovan.infinityjewel.GameStorage;
import com.cyrovan.infinityjewel.intro.IntroActivity;
import com.jallelix.games.audio.AudioManager;

final class LoadGameClickListener implements View.OnClickListener
{
	private ScreenGameMenu menu;
	
	LoadGameClickListener(ScreenGameMenu menu)
	{
		this.menu = menu;
	}
	
	@Override
	public final void onClick(View view)
	{
		AppUtils.state.setLevel(GameStorage.getInstance().getCurrentEntry().getLevel());
		AppUtils.state.setStage(GameStorage.getInstance().getCurrentEntry().getStage());
		// addScore adds to the score already in the state; the game menu has just created a new
		// GameState before this point.
		AppUtils.state.addScore(GameStorage.getInstance().getCurrentEntry().getScore());
		
		AudioManager.stopAmbient();
		
		// The false argument separates this from a new game, which calls reset(true).
		AppUtils.state.reset(false);
		
		AppUtils.launchActivity(menu, IntroActivity.class);
		menu.finish();
	}
}
