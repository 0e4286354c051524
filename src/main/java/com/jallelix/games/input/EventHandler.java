/*
 * Abstract base for input handlers; each subclass receives Android MotionEvents through
 * onTouchEvent.
 */
package com.jallelix.games.input;

import android.view.MotionEvent;

public abstract class EventHandler {
    public abstract void onTouchEvent(final MotionEvent event);
}
