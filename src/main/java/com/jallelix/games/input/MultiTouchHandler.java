package com.jallelix.games.input;

import android.view.MotionEvent;

import com.jallelix.games.core.Globals;

public final class MultiTouchHandler extends TouchHandler {
    @Override
    public final void onTouchEvent(final MotionEvent event) {
        final float scaleX = Globals.scaleX;
        final float scaleY = Globals.scaleY;
        final int pointerIndex = event.getActionIndex();
        // Masking with 0xFF drops the pointer index bits. Codes 6, 1 and 3 are ACTION_POINTER_UP,
        // ACTION_UP and ACTION_CANCEL.
        final int action = event.getAction() & 0xFF;
        final int pointerId = event.getPointerId(pointerIndex);
        final float x = scaleX * event.getX(pointerIndex);
        final float y = scaleY * event.getY(pointerIndex);
        if (action == 6 || action == 1 || action == 3) {
            Globals.controller.releasePointer(pointerId);
        }
        else {
            // Every other action, including moves, updates the pointer at the scaled position.
            Globals.controller.pressPointer(pointerId, x, y);
        }
    }
}
