/*
 * A ProgressBar whose two constructors pass their arguments to the platform ProgressBar and then
 * each create a ProgressTracker.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class WebProgressBar extends ProgressBar {

    public WebProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        new ProgressTracker();
    }

    public WebProgressBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        new ProgressTracker();
    }

}
