/*
 * Slides the held view sideways by animating translationX to DisplayUtils.getScreenWidth() over
 * 500 ms.
 */
package com.talvelor.sideslip.feed.ui.animation;

import android.view.View;
import android.view.ViewPropertyAnimator;

import com.drarivik.screensavernew.util.DisplayUtils;

public final class SlideOutAnimator extends BaseViewAnimator {

    public SlideOutAnimator(View view) {
        super(view);
    }

    @Override
    protected final ViewPropertyAnimator createAnimator() {
        // A null view yields no animator, so runAnimation skips it and no end callback is sent.
        return this.view != null ? this.view.animate().translationX((float) DisplayUtils.getScreenWidth()).setDuration(500) : null;
    }
}
