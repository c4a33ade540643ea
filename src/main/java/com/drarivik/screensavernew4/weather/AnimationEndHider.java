/*
 * Animator listener that hides the given slide window once an animation finishes; the service
 * attaches it to the bounce-back step of its open animation.
 */
package com.drarivik.screensavernew4.weather;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.talvelor.sideslip.panel.BaseSlideWindow;

final class AnimationEndHider extends AnimatorListenerAdapter
{
    private BaseSlideWindow panel;
    AnimationEndHider(BaseSlideWindow panel)
    {
        this.panel = panel;
    }
    @Override
    public final void onAnimationEnd(Animator animation)
    {
        panel.hide();
    }
}
