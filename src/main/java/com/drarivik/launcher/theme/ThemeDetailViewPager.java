/*
 * ViewPager for the detail page's previews. When its gesture detector, built on
 * HorizontalScrollListener, reports a gesture, it asks parentGroup and that view's ancestors not
 * to intercept the touch stream, so the list around it does not steal the swipe.
 */
package com.drarivik.launcher.theme;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class ThemeDetailViewPager extends ViewPager {

    private GestureDetector gestureDetector;
    public ThemeDetailViewPager(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new HorizontalScrollListener());
    }
    

    public ThemeDetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new HorizontalScrollListener());
    }


    /**
     * Set by ThemeDetail to the header's blur target; while null, no request is made.
     */
    ViewGroup parentGroup;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event first, and super is always called, so normal paging keeps
        // working.
        if (gestureDetector.onTouchEvent(ev)) {
            if (parentGroup != null) {
                parentGroup.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }




}
