/*
 * A LinearLayout that can be dragged to the right and then either dismissed or snapped back.
 * onInterceptTouchEvent takes the gesture once the finger moves right past the touch slop while
 * staying within it vertically. onTouchEvent scrolls the content with the finger. On release, a
 * Scroller animates the content either most of the way off screen or back to zero. computeScroll
 * drives that Scroller frame by frame and calls swipeListener.onStateChanged when a dismiss scroll
 * finishes.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.alterel.theme.lockscreen.chargemaster.R;

public class SwipeLeftLinearLayout extends LinearLayout {
    private int touchSlop;
    private Scroller scroller;
    private boolean swiping;
    /**
     * downX and downY hold the raw screen coordinates of the down event. lastX holds the last move
     * position and is used for incremental deltas.
     */
    private int downX, downY;
    private int lastX;
    private Drawable shadowDrawable;
    protected EventListener swipeListener;
    /**
     * The width from the last changed layout, used both as the dismiss threshold base and as the
     * dismiss distance.
     */
    private int pageWidth;
    /**
     * Set while the scroller is heading to the dismissed position. computeScroll notifies the
     * listener only when this is set.
     */
    private boolean dismissPending;

    public SwipeLeftLinearLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        shadowDrawable = getResources().getDrawable(R.drawable.v7);
    }

    public SwipeLeftLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        shadowDrawable = getResources().getDrawable(R.drawable.v7);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down coordinates are recorded here. onTouchEvent's ACTION_DOWN does nothing
                // and relies on these values.
                downX = lastX = (int)event.getRawX();
                downY = (int)event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = (int)event.getRawX() - downX;
                int deltaY =  (int)event.getRawY() - downY;
                // Example: with touchSlop 16, a move of 20 px right and 5 px down is intercepted.
                // A leftward move is never intercepted.
                if (deltaX > touchSlop && Math.abs(deltaY) < touchSlop) {
                    return true;
                }
                break;
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:

                int curX = (int) event.getRawX();
                // The incremental delta has its sign reversed, so moving right gives a negative
                // scrollBy and the content follows the finger to the right.
                int deltaX = lastX - curX;
                lastX = curX;

                int deltaRealMoveX = curX - downX;
                int curY = (int) event.getRawY();
                if (deltaRealMoveX > touchSlop && Math.abs(curY - downY) < touchSlop) {
                    swiping = true;
                }

                // Content scrolls only while the finger is right of the down point, so dragging
                // back past the start stops the movement.
                if (deltaRealMoveX >= 0 && swiping) {
                    scrollBy(deltaX, 0);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;

                // Example: with pageWidth 900 and scrollX -400, -400 ≤ -300, so dx is 500 and the
                // content scrolls by -499 to -899 over 500 ms. With scrollX -200, it scrolls back
                // to 0 over 200 ms.
                if (getScrollX() <= -pageWidth / 3 ) {
                    dismissPending = true;

                    int dx = pageWidth + getScrollX();
                    scroller.startScroll(getScrollX(), 0, - dx + 1, 0, Math.abs(dx));
                    postInvalidate();
                }
                else {

                    int dx = getScrollX();
                    scroller.startScroll(getScrollX(), 0, -dx, 0, Math.abs(dx));

                    postInvalidate();
                    dismissPending = false;
                }

                break;
        }

        // Returns true for every event, so the layout keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (null != shadowDrawable) {
            // The shadow occupies a strip of its intrinsic width ending at getLeft(), spanning top
            // to bottom. It is drawn after the children, so it sits on top of them.
            int l = (int) (getLeft() - shadowDrawable.getIntrinsicWidth());
            int t = getTop();
            int r = l + shadowDrawable.getIntrinsicWidth();
            int b = getBottom();
            shadowDrawable.setBounds(l, t, r, b);
            shadowDrawable.draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // pageWidth is updated only when the bounds actually changed.
        if (changed) {
            pageWidth = getWidth();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();

            // The listener is notified on the frame where the scroller finishes a dismiss. A
            // snap-back clears dismissPending, so returning to zero never notifies.
            if (scroller.isFinished() && dismissPending) {
                if (null != swipeListener) {
                    swipeListener.onStateChanged();
                }
            }
        }
    }
}
