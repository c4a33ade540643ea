/*
 * Overrides the animator start and end callbacks with empty bodies, so attaching it reacts to
 * neither event.
 */
package com.drarivik.screensavernew3.feed.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final
class NoOpAnimatorListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
    }
}
