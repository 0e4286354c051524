/*
 * Runnable that leaves the win screen: it launches ScreenEnterName through AppUtils from the win
 * screen, then calls finish on that win screen.
 */
package com.cyrovan.infinityjewel.screens;

import com.cyrovan.infinityjewel.AppUtils;

final class WinEnterNameRunnable implements Runnable {
    WinEnterNameRunnable(ScreenWin screen) {
        this.win = screen;
    }

    @Override
    public final void run() {
        AppUtils.launchActivity(this.win, ScreenEnterName.class);
        this.win.finish();
    }

    private ScreenWin win;
}
