/*
 * Go-button listener: opens the market page for the configured app title through
 * AppUtils.openMarketPage, then finishes the full-version screen.
 */
package com.jallelix.games.app.screens;

import android.view.View;

import com.cyrovan.infinityjewel.AppUtils;
import com.jallelix.games.app.AppManager;

final class FullVersionGoListener implements View.OnClickListener {
    FullVersionGoListener(FullVersionScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
    	// Needs the AppManager config set beforehand, since getConfig returns null until setConfig
    	// runs.
    	AppUtils.openMarketPage(this.screen, AppManager.getInstance().getConfig().getTitle());
    	this.screen.finish();
    }

    private FullVersionScreen screen;
}
