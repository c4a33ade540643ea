/*
 * Scroll listener for the recommend list. It uses the same delayRunnable slot as MainCallback, so
 * a timer armed by either feed blocks a new one from the other, and either one can cancel it.
 * Refresh events are ignored.
 */
package com.talvelor.sideslip.feed.ui;

final class RecommendCallback implements FeedEventListener {
    final FeedUiController owner;

    RecommendCallback(FeedUiController owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChanged(int i) {
        // Idle state: schedule a pending marker that clears itself after one second
        if (i == 0) {
            if (this.owner.delayRunnable == null) {
                this.owner.delayRunnable = new RecommendDelayReset(this);
                this.owner.mainHandler.postDelayed(this.owner.delayRunnable, 1000L);
            }
        } else if (this.owner.delayRunnable != null) {
            this.owner.mainHandler.removeCallbacks(this.owner.delayRunnable);
            this.owner.delayRunnable = null;
        }
    }

    @Override
    public final void onRefreshStart() {
    }

    @Override
    public final void onRefreshComplete(int i) {
    }
}
