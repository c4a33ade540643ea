/*
 * Sets the activity's battery icon to the next drawable from its ImageSwitchAnimation on start and
 * on each repeat. With the 700 ms repeating animation, the icon advances one frame per cycle.
 */
package com.drarivik.screensavernew.ui;

import android.view.animation.Animation;

final class ImageSwitchListener implements Animation.AnimationListener {
    private NewDialogActivity activity;

    ImageSwitchListener(NewDialogActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationStart(Animation animation) {
        // Setting a frame on start shows the first image at once instead of after the first 700 ms
        // cycle.
        activity.batteryIcon.setImageResource(activity.batteryAnim.nextImageResource());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        activity.batteryIcon.setImageResource(activity.batteryAnim.nextImageResource());
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
