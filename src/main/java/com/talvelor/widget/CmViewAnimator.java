/*
 * ViewAnimator subclass with no added behavior, giving layouts a class of the app's own to inflate
 * through the two-argument constructor.
 */
package com.talvelor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

/**
 * A ViewAnimator that layouts can name.
 */
public class CmViewAnimator extends ViewAnimator {

    public CmViewAnimator(Context context) {
        super(context);
    }

    public CmViewAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
