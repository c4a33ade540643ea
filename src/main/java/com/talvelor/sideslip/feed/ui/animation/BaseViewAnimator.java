/*
 * Base for one-shot view animations: subclasses build a ViewPropertyAnimator for the held view,
 * and runAnimation attaches an end listener that forwards to the public listener callback.
 */
package com.talvelor.sideslip.feed.ui.animation;

import android.view.View;
import android.view.ViewPropertyAnimator;

public abstract class BaseViewAnimator {
    public AnimationEndCallback listener;
    protected View view;

    public BaseViewAnimator(View view) {
        this.view = view;
    }

    public final void runAnimation() {
        ViewPropertyAnimator animator = createAnimator();
        if (animator != null) {
            // A ViewPropertyAnimator starts by itself on the next frame, so a listener attached
            // here still hears the end. A null animator means nothing runs and the callback never
            // fires.
            animator.setListener(new AnimationEndListener(this));
        }
    }

    protected abstract ViewPropertyAnimator createAnimator();
}
