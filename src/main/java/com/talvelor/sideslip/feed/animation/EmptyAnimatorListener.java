/*
 * Implements all three ViewPropertyAnimatorListener callbacks as empty methods, so a subclass
 * needs to override only the events it handles.
 */
package com.talvelor.sideslip.feed.animation;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

class EmptyAnimatorListener implements ViewPropertyAnimatorListener {

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
