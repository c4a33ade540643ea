/*
 * Builds one entry animation for a view: it slides vertically from an offset into its resting
 * place while fading in from fully transparent. The caller can delay the whole set, for example so
 * that several views start one after another.
 */
package com.obsarel.weather.card;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public final class AnimationFactory {
    /**
     * yOffset is a fraction of the view's own height, because both ends use RELATIVE_TO_SELF. For
     * example, 0.5 starts the view half its height below where it ends.
     */
    public static Animation createSlideFadeAnimation(float yOffset, long duration, long startOffset) {
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, yOffset, Animation.RELATIVE_TO_SELF, 0);
        slide.setDuration(duration);

        Animation alpha = new AlphaAnimation(0, 1f);
        alpha.setDuration(duration);
        // The fade's own offset is a fifth of the duration, so a 500 ms duration gives it 100 ms.
        alpha.setStartOffset(duration / 5);

        // Passing false lets each child keep its own interpolator instead of sharing the set's.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(slide);
        set.addAnimation(alpha);
        set.setStartOffset(startOffset);

        return set;
    }
}
