/*
 * Turns a snap decision into a pending target position on SnapScrollListener and schedules
 * SnapScrollRunnable for the next animation frame.
 */
package com.talvelor.sideslip.feed.ui.controller;

import com.dorvonix.widget.ScrollCompat;

final class ScrollCommandImpl implements SmoothScrollCommand {
    private SnapScrollListener owner;

    ScrollCommandImpl(SnapScrollListener snappingScrollListener) {
        this.owner = snappingScrollListener;
    }

    @Override
    public final void smoothScrollTo(int position, int direction) {
        // Direction 1 targets the next item, 0 keeps the position, and anything else gives -1,
        // which is ignored. For example, position 4 with direction 1 targets 5.
        if (direction == 1) {
            position++;
        } else if (direction != 0) {
            position = -1;
        }
        // A repeat request for the already pending position does nothing; a new target replaces
        // the queued runnable.
        if (position >= 0 && this.owner.pendingPosition != position) {
            this.owner.pendingPosition = position;
            this.owner.recyclerView.removeCallbacks(this.owner.snapRunnable);
            ScrollCompat.postOnAnimation(this.owner.recyclerView, this.owner.snapRunnable);
        }
    }
}
