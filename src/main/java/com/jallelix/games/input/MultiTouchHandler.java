/*
 * Feeds multi-touch input to Globals.controller. The pointer at each event's action index is
 * looked up by pointer id, and its coordinates are scaled by Globals.scaleX and Globals.scaleY.
 * Each pointer id maps directly to a Controller pointer slot.
 */
package com.jallelix.games.input;

import android.view.MotionEvent;

import com.jallelix.games.core.Globals;

public final class MultiTouchHandler extends TouchHandler {
    @Override
    public final void onTouchEvent(final MotionEvent event) {
        final float scaleX = Globals.scaleX;
        final float scaleY = Globals.scaleY;
        final int pointerIndex = event.getActionIndex();
        // Masking drops the pointer index bits.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        final int pointerId = event.getPointerId(pointerIndex);
        final float x = scaleX * event.getX(pointerIndex);
        final float y = scaleY * event.getY(pointerIndex);
        // Up, pointer-up and cancel release the slot. Every other action, moves included, presses
        // it again with the new position.
        if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            Globals.controller.releasePointer(pointerId);
        }
        else {
            Globals.controller.pressPointer(pointerId, x, y);
        }
    }
}
