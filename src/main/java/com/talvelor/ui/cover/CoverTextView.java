/*
 * Text view that fades its text from dark grey to white the first time a type is set. A visibility
 * change resets the type to 2. Becoming visible also posts a CoverTextRefresher, which calls
 * setType later on the UI thread. setType stores the value and, if no fade has run yet, starts a
 * 300 ms animator. Its CoverTextColorUpdater recolours the text on each frame, taking alpha from
 * getCustomAlpha.
 */
package com.talvelor.ui.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import android.animation.ValueAnimator;

public class CoverTextView extends TextView {
    /**
     * Read by CoverTextRefresher; every constructor and every visibility change set it back to 2.
     */
    protected int mType = 2;
    /**
     * Becomes 2 once the fade starts and nothing resets it, so later setType calls only store the
     * type.
     */
    private int animState = 0;

    public CoverTextView(Context paramContext) {
        super(paramContext);
        this.mType = 2;
    }

    public CoverTextView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.mType = 2;
    }

    public CoverTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.mType = 2;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The reset happens on any visibility change, not only on becoming visible.
        mType = 2;
        if (visibility == VISIBLE) {
            // Posted rather than called directly, so setType runs on a later pass of the message
            // loop instead of inside the visibility callback.
            post(new CoverTextRefresher(this));
        }
    }

    public void setType(int paramInt) {
        mType = paramInt;
        // The fade-in animation runs only once
        if (animState != 2) {
            animState = 2;
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            CoverTextColorUpdater updater = new CoverTextColorUpdater(this);
            valueAnimator.addUpdateListener(updater);
            CoverTextAnimatorAdapter anim = new CoverTextAnimatorAdapter();
            valueAnimator.addListener(anim);
            valueAnimator.setDuration(300L);
            valueAnimator.start();
        }
    }

    /**
     * Alpha used by CoverTextColorUpdater on every frame; fixed at fully opaque.
     */
    int getCustomAlpha() {
        return 255;
    }
}
