/*
 * Callbacks for an animation run: start, per-step position, end, and whether to animate at all.
 */
package com.drarivik.ss5.ui.widget;

interface AnimationCallback {
    boolean shouldAnimate();

    void onAnimationEnd();

    void onAnimationStep(int i);

    void onAnimationStart();
}
