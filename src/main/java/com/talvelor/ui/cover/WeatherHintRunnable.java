/*
 * Performs one run of the weather swipe hint on the arrow image of a WeatherGestureLayout. It
 * clears the previous animation, shows the arrow and loads an animation set from resources. When
 * the set contains a translation, the whole set gets an accelerating interpolator. The set starts
 * with a WeatherAnimationListener, so the end of this run schedules the next one.
 */
package com.talvelor.ui.cover;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.alterel.theme.lockscreen.chargemaster.R;

import java.util.Iterator;

final class WeatherHintRunnable implements Runnable {
    private WeatherGestureLayout layout;

    public WeatherHintRunnable(WeatherGestureLayout weatherGestureLayout) {
        this.layout = weatherGestureLayout;
    }

    @Override
    public final void run() {
        WeatherGestureLayout weatherGestureLayout = this.layout;
        // Clearing first cancels a run still in progress, so a new post restarts the hint rather
        // than stacking animations.
        weatherGestureLayout.arrowImage.clearAnimation();
        weatherGestureLayout.arrowImage.setVisibility(View.VISIBLE);
        ImageView imageView = weatherGestureLayout.arrowImage;
        Context context = weatherGestureLayout.getContext();
        AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.a5);
        Iterator it = animationSet.getAnimations().iterator();
        while (it.hasNext()) {
            Animation animation = (Animation) it.next();
            if (animation instanceof TranslateAnimation) {
                // Set on the whole set, so every child animation accelerates with factor 2.5, not
                // only the translation.
                animationSet.setInterpolator(new AccelerateInterpolator(2.5f));
            }
        }
        animationSet.setAnimationListener(new WeatherAnimationListener(weatherGestureLayout));
        imageView.startAnimation(animationSet);
        this.layout.arrowImage.setVisibility(View.INVISIBLE);
    }
}
