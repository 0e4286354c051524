/*
 * Posted by LogoScreen 2300 ms after onCreate or onRestart: it launches the screen's nextScreen
 * class, read when run fires, then finishes the logo screen.
 */
package com.jallelix.games.app.screens;

import com.cyrovan.infinityjewel.AppUtils;

final class LogoScreenRunnable implements Runnable {
    LogoScreenRunnable(LogoScreen screen) {
        this.splash = screen;
    }

    @Override
    public final void run() {
        AppUtils.launchActivity(this.splash, this.splash.nextScreen);
        this.splash.finish();
    }

    private LogoScreen splash;
}
