/*
 * Click handler that opens the game menu and stops the ambient track; the main menu stays on the
 * back stack.
 */
package com.cyrovan.infinityjewel.screens;

import android.view.View;

import com.cyrovan.infinityjewel.AppUtils;
import com.jallelix.games.audio.AudioManager;

final class PlayClickListener implements View.OnClickListener
{
	private ScreenMainMenu menu;
	
	PlayClickListener(ScreenMainMenu mm)
	{
		this.menu = mm;
	}
	
	@Override
	public final void onClick(View v)
	{
		AppUtils.launchActivity(this.menu, ScreenGameMenu.class);
		AudioManager.stopAmbient();
	}
}
