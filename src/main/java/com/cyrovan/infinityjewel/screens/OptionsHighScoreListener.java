/*
 * Click listener for the options menu: each click passes the ScreenOptionsMenu it was built with
 * and the ScreenHighScore class to AppUtils.launchActivity.
 */
package com.cyrovan.infinityjewel.screens;

import android.view.View;

import com.cyrovan.infinityjewel.AppUtils;

final class OptionsHighScoreListener implements View.OnClickListener {
	OptionsHighScoreListener(ScreenOptionsMenu screen) {
        this.menu = screen;
    }
	
	@Override
	public final void onClick(View view) {
		AppUtils.launchActivity(this.menu, ScreenHighScore.class);
	}

    private ScreenOptionsMenu menu;
}
