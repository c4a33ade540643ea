/*
 * Animates a view's height with an int ValueAnimator. On each frame it writes the animated value
 * into the layout params and sets them again so the new height is laid out.
 */
package com.alterel.ui.onekeyfixpermissions.scanresult;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class HeightAnimatorListener
        implements ValueAnimator.AnimatorUpdateListener
{
    private View view;

    HeightAnimatorListener(View view)
    {
        this.view = view;
    }

    public final void onAnimationUpdate(ValueAnimator animator)
    {
        // The animated value must be an Integer, so a float animator would throw
        // ClassCastException.
        int i = ((Integer)animator.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
        layoutParams.height = i;
        this.view.setLayoutParams(layoutParams);
    }
}
