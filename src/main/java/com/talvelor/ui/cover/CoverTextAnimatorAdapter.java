/*
 * Animator listener that does nothing when an animation ends, attached to the cover text fade.
 */
package com.talvelor.ui.cover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class CoverTextAnimatorAdapter extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationEnd(Animator animator) {
    }
}
