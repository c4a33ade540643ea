/*
 * Maps the main feed's events onto the owning FeedUiController. An idle scroll state arms a
 * one-second timer in the owner's shared slot, and any other state cancels it. Refresh start and
 * completion are forwarded as onPageEnter and onPageLeave.
 */
package com.talvelor.sideslip.feed.ui;

final class MainCallback implements FeedEventListener {
    final FeedUiController owner;

    MainCallback(FeedUiController owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChanged(int i) {
        // Idle state: schedule a pending marker that clears itself after one second
        if (i == 0) {
            // A second idle event while a timer is pending does not restart it, so the second is
            // counted from the first idle event.
            if (this.owner.delayRunnable == null) {
                this.owner.delayRunnable = new MainDelayReset(this);
                this.owner.mainHandler.postDelayed(this.owner.delayRunnable, 1000L);
            }
        } else if (this.owner.delayRunnable != null) {
            this.owner.mainHandler.removeCallbacks(this.owner.delayRunnable);
            this.owner.delayRunnable = null;
        }
    }

    @Override
    public final void onRefreshStart() {
        if (this.owner.listener != null) {
            this.owner.listener.onPageEnter();
        }
    }

    @Override
    public final void onRefreshComplete(int i) {
        if (this.owner.listener != null) {
            this.owner.listener.onPageLeave();
        }
    }
}
