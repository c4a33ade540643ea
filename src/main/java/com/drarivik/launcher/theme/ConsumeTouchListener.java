/*
 * Consumes every touch event by returning true, so the attached view never handles touches itself.
 */
package com.drarivik.launcher.theme;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
    ConsumeTouchListener() {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
