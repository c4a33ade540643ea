/*
 * Lays out a ColorSwipeRefreshLayout at 400 by 800 with one plain child and taps it. A tap must
 * leave refreshing false, and once refreshing is set, a tap must leave it true.
 */
package com.talvelor.sideslip.feed.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The feed's pull-to-refresh layout over content that takes no touches. */
@RunWith(RobolectricTestRunner.class)
public class ColorSwipeRefreshLayoutTest {

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Sends a down and an up at the same point 50 ms apart, with no move between them, so no
        // pull distance builds up.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aTapNeitherStartsNorStopsARefresh() {
        ColorSwipeRefreshLayout layout = new ColorSwipeRefreshLayout(RuntimeEnvironment.getApplication());
        layout.addView(new View(layout.getContext()));
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Measuring and laying out first gives the child bounds that cover the tap point (200,
        // 500).
        layout.layout(0, 0, 400, 800);

        tap(layout, 200, 500);
        assertFalse(layout.refreshing);
        layout.setRefreshing(true);
        tap(layout, 200, 500);
        assertTrue(layout.refreshing);
    }
}
