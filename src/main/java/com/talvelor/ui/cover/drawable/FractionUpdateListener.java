/*
 * Copies each Float value the animator produces into the owner's progress and invalidates it, so
 * that LoadingDrawable redraws with that value; values of other types are ignored.
 */
package com.talvelor.ui.cover.drawable;

import android.animation.ValueAnimator;

final class FractionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private LoadingDrawable owner;
    
    FractionUpdateListener(LoadingDrawable owner){
    	this.owner = owner;
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        final Object value = animation.getAnimatedValue();
        if(value instanceof Float) {
            owner.progress = (Float) value;
            owner.invalidateSelf();
            return;
        }
    }
}
