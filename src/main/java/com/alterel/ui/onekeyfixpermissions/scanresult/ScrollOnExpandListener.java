/*
 * Scrolls a RecyclerView as an expanding layout grows. Each frame compares the layout's bottom
 * plus padding with the list height captured at construction, and scrolls by the overflow.
 */
package com.alterel.ui.onekeyfixpermissions.scanresult;

import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;

final class ScrollOnExpandListener
        implements ValueAnimator.AnimatorUpdateListener
{
    private RecyclerView recyclerView;
    private ScanResultLayout layout;

    private int initialHeight;
    private int bottomPadding;

    ScrollOnExpandListener(ScanResultLayout layout, RecyclerView recyclerView)
    {
        this.layout = layout;
        this.recyclerView = recyclerView;
        // Height and padding are read once here, so later size changes to the list are not seen.
        this.initialHeight = this.recyclerView.getHeight();
        this.bottomPadding = this.recyclerView.getPaddingBottom();
    }

    public final void onAnimationUpdate(ValueAnimator animator)
    {
        // Height 1000, padding 20 and bottom 1010 give 1030, so the list scrolls by 30 + 20 = 50.
        int i = this.layout.getBottom() + this.bottomPadding;
        if (i > this.initialHeight)
            this.recyclerView.smoothScrollBy(0, i - this.initialHeight + this.bottomPadding);
    }
}
