/*
 * Click listener for the options menu: each click passes the ScreenOptionsMenu given at
 * construction, as the starting screen, and the ScreenAbout class to AppUtils.launchActivity.
 */
package com.cyrovan.infinityjewel.screens;

import android.view.View;

import com.cyrovan.infinityjewel.AppUtils;
import com.jallelix.games.app.screens.ScreenAbout;

final class OptionsAboutListener implements View.OnClickListener {
    OptionsAboutListener(ScreenOptionsMenu screen) {
        this.menu = screen;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.launchActivity(this.menu, ScreenAbout.class);
    }
    
    private ScreenOptionsMenu menu;
}
