/*
 * Runnable that leaves the splash screen: it launches ScreenMainMenu through AppUtils with the
 * splash screen as the starting screen, then calls finish on that splash screen.
 */
package com.cyrovan.infinityjewel.screens;

import com.cyrovan.infinityjewel.AppUtils;

final class SplashMainMenuRunnable implements Runnable {
    SplashMainMenuRunnable(SplashScreen screen) {
        this.splash = screen;
    }

    @Override
    public final void run() {
        AppUtils.launchActivity(this.splash, ScreenMainMenu.class);
        this.splash.finish();
    }

    private SplashScreen splash;
}
