/*
 * Click handler that opens the options menu; the main menu is not finished, so Back returns to it.
 */
package com.cyrovan.infinityjewel.screens;

import android.view.View;

import com.cyrovan.infinityjewel.AppUtils;

final class OptionsClickListener implements View.OnClickListener
{
	private ScreenMainMenu menu;
	
	OptionsClickListener(ScreenMainMenu mm)
	{
		this.menu = mm;
	}
	
	@Override
	public final void onClick(View v)
	{
		AppUtils.launchActivity(this.menu, ScreenOptionsMenu.class);
	}
}
