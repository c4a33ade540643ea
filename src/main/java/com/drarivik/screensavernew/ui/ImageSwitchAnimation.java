/*
 * Repeats forever at 700 ms per cycle and never transforms anything itself. It only paces a cycle
 * through four drawables.
 */
package com.drarivik.screensavernew.ui;

import android.view.animation.Animation;

import com.alterel.theme.lockscreen.chargemaster.R;

/** 充电图标动画 */
final class ImageSwitchAnimation extends Animation {
    final int[] drawableIds = {
        R.drawable.c1,
        R.drawable.c2,
        R.drawable.c3,
        R.drawable.c4,
    };

    /**
     * Starting at -1 makes the first call return index 0; after 3, the modulo wraps 4 back to 0.
     */
    int currentIndex = -1;

    ImageSwitchAnimation() {
        setDuration(700);
        setRepeatCount(Animation.INFINITE);
    }

    public final int nextImageResource() {
        currentIndex++;
        currentIndex %= 4;
        return drawableIds[currentIndex];
    }
}
