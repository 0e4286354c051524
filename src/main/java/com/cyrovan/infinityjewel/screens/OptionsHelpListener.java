/*
 * Click listener for the options menu: each click passes the ScreenOptionsMenu it was built with
 * and the ScreenHelp class to AppUtils.launchActivity.
 */
package com.cyrovan.infinityjewel.screens;

import android.view.View;

import com.cyrovan.infinityjewel.AppUtils;

final class OptionsHelpListener implements View.OnClickListener {
	OptionsHelpListener(ScreenOptionsMenu screen) {
        this.menu = screen;
    }

	@Override
	public final void onClick(View view) {
		AppUtils.launchActivity(this.menu, ScreenHelp.class);
	}
	
    private ScreenOptionsMenu menu;
}
