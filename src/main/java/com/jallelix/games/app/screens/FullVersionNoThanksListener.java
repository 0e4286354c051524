/*
 * No-thanks button listener: each click simply calls finish on the full-version screen it was
 * built with.
 */
package com.jallelix.games.app.screens;

import android.view.View;

final class FullVersionNoThanksListener implements View.OnClickListener {
    FullVersionNoThanksListener(FullVersionScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        this.screen.finish();
    }

    private FullVersionScreen screen;
}
