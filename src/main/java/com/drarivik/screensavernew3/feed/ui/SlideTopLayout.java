/*
 * A LinearLayout that can be dragged upward. An upward vertical drag that starts below
 * topBoundary, measured in raw screen Y, is taken from the children and scrolls the content by the
 * finger's movement. On release, the Scroller animates either up to topBoundary or back to 0.
 * topBoundary is the view height minus the status bar height and is set in onLayout. After an
 * upward snap finishes, computeScroll calls slideListener.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.drarivik.screensavernew.util.DisplayUtils;
import com.ixvatra.security.AppContext;

public class SlideTopLayout extends LinearLayout {

    /**
     * Height minus bottomMargin. It is used both as the line below which drags must start and as
     * the scroll offset when expanded.
     */
    private int topBoundary;
    private boolean dragging;
    /**
     * Set on release; computeScroll fires the listener only when this is true.
     */
    private boolean expanded;
    private int bottomMargin;

    /**
     * Raw Y of the previous move, giving per-event deltas for scrollBy.
     */
    private int lastY;
    private int downX;
    private int downY;
    private int touchSlop;
    protected StateListener slideListener;

    private Scroller scroller;

    public SlideTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        bottomMargin = DisplayUtils.getStatusBarHeight(AppContext.getContext());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int y;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = (int) ev.getRawX();
                lastY = y = downY = (int) ev.getRawY();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                y = (int) ev.getRawY();
                // Takes the gesture only for an upward move past touchSlop that stayed within
                // touchSlop sideways and started below topBoundary.
                if (downY > topBoundary) {
                    int deltaY = downY - y;
                    int deltaX = Math.abs((int) ev.getRawX() - downX );
                    if (deltaY > touchSlop && deltaX < touchSlop) {
                        return true;
                    }
                }
                break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int y;
        switch (ev.getAction()) {

            case MotionEvent.ACTION_MOVE: {
                // Uses >= where the intercept uses >, so a down exactly on topBoundary is handled
                // here if it reaches this view directly.
                if (downY >= topBoundary) {
                    y = (int) ev.getRawY();
                    int deltaY = lastY - y;
                    lastY = y;
                    int deltaX = Math.abs((int) ev.getRawX() - downX );
                    // Once dragging is set it stays true until ACTION_UP, even if the finger later
                    // drifts sideways.
                    if (downY - y > touchSlop && deltaX < touchSlop) {
                        dragging = true;
                    }
                    // With the finger below its down point, the event is consumed without
                    // scrolling.
                    if (downY - y < 0) {
                        return true;
                    }
                    if (dragging) {
                        scrollBy(0, deltaY);
                    }
                } else {
                    return false;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (downY >= topBoundary) {
                    dragging = false;
                    // Example: height 1920 with a 60 px status bar gives topBoundary 1860 and
                    // threshold 620. scrollY 700 snaps up by 1161 over 580 ms, while scrollY 400
                    // returns to 0 over 400 ms.
                    int threshold = topBoundary / 3;
                    int scrollY = getScrollY();
                    if (scrollY > threshold) {
                        expanded = true;
                        int dy = topBoundary - getScrollY();
                        scroller.startScroll(0, getScrollY(), 0, dy + 1, Math.abs(dy) / 2);
                        postInvalidate();
                    } else {
                        scroller.startScroll(0, getScrollY(), 0, -scrollY, Math.abs(scrollY));
                        postInvalidate();
                        expanded = false;
                    }
                } else {
                    return false;
                }
                break;
            }
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Re-calculate on layout change.
        if (changed) {
            // topBoundary changes only when the height exceeds the status bar height; otherwise
            // the previous value, initially 0, stays.
            if (getHeight() > bottomMargin) {
                topBoundary = getHeight() - bottomMargin;
            }
        }
    }

    @Override
    public void computeScroll() {
        // 先判断scroller滚动是否完成
        if (scroller.computeScrollOffset()) {
            // 这里调用View的scrollTo()完成实际的滚动
            scrollTo(scroller.getCurrX(), scroller.getCurrY());

            // 必须调用该方法，否则不一定能看到滚动效果
            postInvalidate();

            // computeScrollOffset still returns true on the frame that ends the animation, so
            // isFinished is true there and the listener runs once per completed upward snap.
            if (scroller.isFinished() && expanded && slideListener != null) {
                slideListener.onStateChanged();
            }
        }
    }
}
