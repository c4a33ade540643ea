package com.drarivik.screensavernew.ui.widget.AVLoadingIndicatorView.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.nineoldandroids.animation.Animator;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * if you want to create a custom animation , inheriting the class <code>BaseIndicatorController</code> and override the method  {@link #createAnimators()}  {@link #draw(Canvas, Paint)}
 */
public abstract class BaseIndicatorController {
    public List<Animator> animators;
    /**
     * Held weakly, so this reference does not keep the view reachable. getTarget() returns null
     * once the view is collected or if none was set.
     */
    public WeakReference<View> targetRef;

    public enum AnimStatus {
        START, END, CANCEL
    }

    //if there are several animators,you should add them to AnimatorSet,
    //or just add one of them to ArrayList, return the finalObject.

    /**
     * @return the animators list to manage the animator
     */
    public abstract List<Animator> createAnimators();

    public abstract void draw(Canvas canvas, Paint paint);


    /**
     * Null means no target was set or the view is gone. The helpers below then report width 0 or
     * skip the redraw.
     */
    public final View getTarget() {
        return targetRef != null ? targetRef.get() : null;
    }

    public final int getWidth() {
        return getTarget() != null ? getTarget().getWidth() : 0;
    }

    public final void postInvalidate() {
        if (getTarget() != null)
            getTarget().postInvalidate();
    }


    /**
     * Only animators whose running state needs changing are touched. START skips running ones,
     * while END and CANCEL skip stopped ones. This does nothing while animators is null.
     */
    public final void applyAnimStatus(AnimStatus animStatus) {
        if (animators != null) {
            for (int i = 0, size = animators.size(); i < size; i++) {
                Animator animator = animators.get(i);
                // Read once per animator, before the switch acts on it.
                boolean isRunning = animator.isRunning();
                switch (animStatus) {
                    case START:
                        if (!isRunning)
                            animator.start();
                        break;
                    case END:
                        if (isRunning)
                            animator.end();
                        break;
                    case CANCEL:
                        if (isRunning)
                            animator.cancel();
                        break;
                }
            }
        }
    }

}
