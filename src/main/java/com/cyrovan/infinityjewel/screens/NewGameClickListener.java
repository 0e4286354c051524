/*
 * Click handler for the game menu's new-game button: it starts and saves a fresh storage entry,
 * resets AppUtils.state, and starts the intro activity with a NEW_GAME flag.
 */
package com.cyrovan.infinityjewel.screens;

import android.content.Intent;
import android.view.View;

import com.cyrovan.infinityjewel.AppUtils;
import com.cyrovan.infinityjewel.GameStorage;
import com.cyrovan.infinityjewel.intro.IntroActivity;
import com.jallelix.games.audio.AudioManager;

final class NewGameClickListener implements View.OnClickListener
{
	private ScreenGameMenu menu;
	
	NewGameClickListener(ScreenGameMenu menu)
	{
		this.menu = menu;
	}
	
	@Override
	public final void onClick(View v)
	{
		// The entry starts under the name "Player" with score 0, and level and stage are both set
		// to 0 before save() is called.
		GameStorage.getInstance().startNewEntry("Player");
		GameStorage.getInstance().getCurrentEntry().setScore(0);
		AppUtils.state.setLevel(0);
		AppUtils.state.setStage(0);
		GameStorage.getInstance().save();
		
		AppUtils.state.reset(true);
		AudioManager.stopAmbient();
		
		Intent intent = new Intent(menu, IntroActivity.class);
		// The intro activity receives NEW_GAME as true in its intent extras.
		intent.putExtra("NEW_GAME", true);
		menu.startActivity(intent);
		menu.finish();
	}
}
