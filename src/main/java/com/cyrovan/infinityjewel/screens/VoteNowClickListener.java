/*
 * Click handler that the main menu attaches to its vote-now image button; it holds that menu, and
 * a click reads the shared AppUtils.settings.
 */
package com.cyrovan.infinityjewel.screens;

import android.view.View;

import com.cyrovan.infinityjewel.AppUtils;
import com.cyrovan.infinityjewel.Settings;

final class VoteNowClickListener implements View.OnClickListener
{
	private ScreenMainMenu menu;
	
	VoteNowClickListener(ScreenMainMenu mm)
	{
		this.menu = mm;
	}
	
	@Override
	public final void onClick(View v)
	{
		Settings settings = AppUtils.settings;
	}
}
