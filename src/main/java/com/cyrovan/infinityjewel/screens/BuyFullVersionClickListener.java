/*
 * Click handler for the main menu's buy button: it opens the market page for the app config's
 * title and stops the ambient music.
 */
package com.cyrovan.infinityjewel.screens;

import android.view.View;

import com.cyrovan.infinityjewel.AppUtils;
import com.jallelix.games.app.AppManager;
import com.jallelix.games.audio.AudioManager;

final class BuyFullVersionClickListener implements View.OnClickListener
{
	private ScreenMainMenu menu;
	
	BuyFullVersionClickListener(ScreenMainMenu mm)
	{
		this.menu = mm;
	}
	
	@Override
	public final void onClick(View v)
	{
		AppUtils.openMarketPage(this.menu, AppManager.getInstance().getConfig().getTitle());
		AudioManager.stopAmbient();
	}
}
