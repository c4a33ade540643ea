/*
 * Plays the gesture hint animation once on a GestureLayout's hint image. It clears any running
 * animation, shows the image and loads an animation set from resources. If the set contains a
 * translation, the whole set gets an accelerating interpolator. It then attaches a listener that
 * does nothing and starts the animation on the image.
 */
package com.talvelor.ui.cover;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.alterel.theme.lockscreen.chargemaster.R;

import java.util.Iterator;

final class GestureHintRunnable implements Runnable {
    private GestureLayout layout;

    public GestureHintRunnable(GestureLayout gestureLayout) {
        layout = gestureLayout;
    }

    @Override
    public final void run() {
        layout.hintImage.clearAnimation();
        layout.hintImage.setVisibility(View.VISIBLE);
        ImageView hintImage = layout.hintImage;
        AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(layout.getContext(), R.anim.z);
        Iterator iterator = animationSet.getAnimations().iterator();
        while (iterator.hasNext()) {
            Animation animation = (Animation) iterator.next();
            if (animation instanceof TranslateAnimation) {
                // The interpolator applies to the whole set, not only the translation; factor 2.5
                // makes the motion start slowly and speed up sharply.
                animationSet.setInterpolator(new AccelerateInterpolator(2.5f));
            }
        }
        // Unlike the weather variant, this listener schedules no repeat, so the hint plays once
        // per run.
        animationSet.setAnimationListener(new NoOpAnimationListener());
        hintImage.startAnimation(animationSet);
        layout.hintImage.setVisibility(View.INVISIBLE);
    }
}
