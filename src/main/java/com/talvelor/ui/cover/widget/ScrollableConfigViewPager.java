/*
 * Plain ViewPager subclass with no added behavior; the two-argument constructor is the one that
 * layout inflation calls.
 */
package com.talvelor.ui.cover.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The weather panel's city pager, as its layout names it.
 */
public class ScrollableConfigViewPager extends ViewPager {

    public ScrollableConfigViewPager(Context context) {
        super(context);
    }

    public ScrollableConfigViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
