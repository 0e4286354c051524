/*
 * View.OnClickListener that keeps the ScreenMainMenu it was constructed with in its menu field,
 * and reads the shared AppUtils settings alongside that screen on each click.
 */
package com.cyrovan.infinityjewel.screens;

import android.view.View;

import com.cyrovan.infinityjewel.AppUtils;
import com.cyrovan.infinityjewel.Settings;

final class MainMenuClickListener implements View.OnClickListener {
	MainMenuClickListener(ScreenMainMenu screen) {
		this.menu = screen;
	}

    @Override
    public final void onClick(View view) {
        Settings settings = AppUtils.settings;
        ScreenMainMenu screen = this.menu;
    }

    private ScreenMainMenu menu;
}
