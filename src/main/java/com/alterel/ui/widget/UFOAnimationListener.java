/*
 * Animation listener built around an AnimationStarter that reaches the UFO view through the
 * starter's loader thread; only the end event does anything.
 */
package com.alterel.ui.widget;

import android.view.animation.Animation;

/**
 * Ends a UFO run: when the view's animation is over, the callback hears onCancel, which takes
 * the view away (onStop has already fired from onDraw shortly before the end).
 */
final class UFOAnimationListener
implements Animation.AnimationListener
{
    final AnimationStarter starter;

    UFOAnimationListener(AnimationStarter starter)
    {
        this.starter = starter;
    }

    public final void onAnimationStart(Animation animation)
    {
    }

    public final void onAnimationEnd(Animation animation)
    {
        // The view may run again once this run is over.
        this.starter.loaderThread.ufoView.animating = false;
        // Without a callback, only the animating flag is cleared.
        if (this.starter.loaderThread.ufoView.callback != null)
            this.starter.loaderThread.ufoView.callback.onCancel();
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }
}
