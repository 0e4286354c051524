package com.jallelix.games.input;

import android.view.MotionEvent;

import com.jallelix.games.core.Globals;

public class TouchHandler extends EventHandler {
    @Override
    public void onTouchEvent(final MotionEvent event) {
        final int action = event.getAction();
        final float scaleX = Globals.scaleX;
        final float scaleY = Globals.scaleY;
        // Only pointer 0 is used, taken from raw screen coordinates. After scaling, y is
        // subtracted from Globals.screenHeight.
        final float x = scaleX * event.getRawX();
        final float y = Globals.screenHeight - scaleY * event.getRawY();
        if (action == MotionEvent.ACTION_UP) {
            Globals.controller.releasePointer(0);
        }
        else if (action == MotionEvent.ACTION_DOWN) {
            Globals.controller.pressPointer(0, x, y);
        }
    }
}
