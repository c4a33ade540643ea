/*
 * Loops the weather gesture hint: when one run of the animation ends, it schedules the next run
 * 200 ms later, as long as the layout is attached.
 */
package com.talvelor.ui.cover;

import android.view.animation.Animation;

final class WeatherAnimationListener implements Animation.AnimationListener {
    private WeatherGestureLayout layout;

    public WeatherAnimationListener(WeatherGestureLayout weatherGestureLayout) {
        this.layout = weatherGestureLayout;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Repeat the hint while the layout is still attached
        if (layout.attached) {
            // WeatherGestureLayout removes this same runnable on detach, so no run stays pending
            // after the layout leaves the window.
            layout.postDelayed(layout.restartRunnable, 200);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
