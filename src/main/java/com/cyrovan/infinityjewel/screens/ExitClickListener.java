/*
 * Click handler for the main menu's exit button: a click finishes the menu activity it was created
 * with.
 */
package com.cyrovan.infinityjewel.screens;

import android.view.View;

import com.cyrovan.infinityjewel.AppUtils;
import com.cyrovan.infinityjewel.Settings;

final class ExitClickListener implements View.OnClickListener
{
	private ScreenMainMenu menu;
	
	ExitClickListener(ScreenMainMenu mm)
	{
		this.menu = mm;
	}
	
	@Override
	public final void onClick(View v)
	{
		Settings settings = AppUtils.settings;
		menu.finish();
	}
}
