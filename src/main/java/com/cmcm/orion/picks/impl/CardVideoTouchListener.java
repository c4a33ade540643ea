/*
 * Touch handler for the card video activity that hides the system bars again on each press
 * whenever the activity has immersive mode enabled.
 */
package com.cmcm.orion.picks.impl;

import android.view.MotionEvent;
import android.view.View;

final class CardVideoTouchListener implements View.OnTouchListener {
    private BrandScreenCardVideoActivity activity;

    CardVideoTouchListener(BrandScreenCardVideoActivity activity) {
        this.activity = activity;
    }

    @Override public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            if (activity.immersiveEnabled) {
                activity.hideSystemUi();
            }
        }
        // Returning true consumes every touch event, not just presses.
        return true;
    }
}
