/*
 * Auto-scrolls the list while a dragged float view sits near an edge. It posts itself to the list
 * and reposts after each step, until an end of the list is reached or stop removes it. Each step
 * derives a speed from how far the touch or float view reaches into the scroll zone, moves a
 * visible row by speed times elapsed milliseconds, lays the list out again and updates the float
 * view.
 */
package com.talvelor.sideslip.draglist;

import android.os.SystemClock;
import android.view.View;

/**
 * 平滑滚动
 */
final class SmoothScroller implements Runnable {

    private DragSortListView listView;
    boolean running;
    private float speed;
    private long lastStepTime;
    private int scrollOffset;

    int direction;
    private long startTime;
    private long currentTime;
    private float elapsedTime;

    public SmoothScroller(DragSortListView listView) {
        this.listView = listView;
        running = false;
    }

    /**
     * A second start while running is ignored, so the current run keeps its direction and timing.
     */
    public final void start(int direction) {
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            lastStepTime = startTime;
            this.direction = direction;
            listView.post(this);
        }
    }

    public final void stop() {
        listView.removeCallbacks(this);
        running = false;
    }

    @Override
    public final void run() {
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        int count = listView.getCount();
        int padTop = listView.getPaddingTop();
        int listHeight = listView.getHeight() - padTop - listView.getPaddingBottom();

        // minY takes the smaller of the touch point and the float view's bottom edge; maxY takes
        // the larger of the touch point and its top edge.
        int minY = Math.min(listView.touchY, listView.floatViewMid + listView.floatViewHeightHalf);
        int maxY = Math.max(listView.touchY, listView.floatViewMid - listView.floatViewHeightHalf);

        // Direction 0 scrolls toward the top and stops once the first row sits at the top padding;
        // any other value scrolls toward the bottom.
        if (direction == 0) {
            View firstView = listView.getChildAt(0);
            if (firstView == null) {
                running = false;
                return;
            }

            if (first == 0 && firstView.getTop() == padTop) {
                running = false;
                return;
            }
            speed = listView.scrollProfile.scale((listView.upScrollStartY - maxY) / listView.dragUpScrollHeight);
        } else {
            View lastView = listView.getChildAt(last - first);
            if (lastView == null) {
                running = false;
                return;
            }

            if (last == count - 1 && lastView.getBottom() <= listHeight + padTop) {
                running = false;
                return;
            }
            speed = -listView.scrollProfile.scale((minY - listView.downScrollStartY) / listView.dragDownScrollHeight);
        }
        currentTime = SystemClock.uptimeMillis();
        elapsedTime = currentTime - lastStepTime;
        // Example: a speed of 0.5 per millisecond over 16 ms gives an offset of 8; a result larger
        // than the list height is clamped to that height.
        scrollOffset = Math.round(speed * elapsedTime);
        if (scrollOffset >= 0) {
            scrollOffset = Math.min(listHeight, scrollOffset);
            // A positive offset moves the first visible row down; a negative one moves the last
            // visible row up.
            last = first;
        } else {
            scrollOffset = Math.max(-listHeight, scrollOffset);
        }

        View child = listView.getChildAt(last - first);
        int newTop = child.getTop() + scrollOffset;
        // Keeps the first item from being pulled below the top padding.
        if (last == 0 && newTop > padTop) {
            newTop = padTop;
        }

        // Layout requests are blocked while the selection is moved and the children are laid out
        // directly.
        listView.blockLayoutRequests = true;
        listView.setSelectionFromTop(last, newTop - padTop);
        listView.layoutChildren();
        listView.invalidate();
        listView.blockLayoutRequests = false;
        listView.doDragFloatView(last, child, false);

        lastStepTime = currentTime;
        listView.post(this);
    }
}
