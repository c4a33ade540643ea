/*
 * End listener with an empty body, attached to CircleView's sweep. It responds to no callback.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class EmptyAnimatorEndListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationEnd(Animator paramAnimator) {
    }
}
