/*
 * Animates a CardScrollLayout's header offset from one value to another over a set duration by
 * reposting itself on each animation frame. The first run only records the start time. Each later
 * run maps elapsed time onto 0..1000, passes it through the interpolator taken from the owner at
 * construction, and sets the header offset. When the target offset is reached or keepRunning is
 * cleared, the optional finish callback runs and reposting stops.
 */
package com.obsarel.weather.card;

import android.support.v4.view.ViewCompat;
import android.view.animation.Interpolator;

/**
 * 位移动画
 */
/* package */ final class HeaderScrollAnimator implements Runnable {
    final CardScrollLayout owner;

    /**
     * Scale for the time fraction: elapsed time is expressed in thousandths of the duration, not
     * as a frame length in milliseconds.
     */
    private static final long FRAME_DURATION = 1000L;

    /**
     * -1 means not started; the first run replaces it with the current time.
     */
    private long startTime = -1L;
    /**
     * Stays -1 until the first interpolated step, so the end check cannot match on the first run
     * unless toOffset is -1.
     */
    private int currentOffset = -1;

    private ScrollFinishCallback finishCallback;

    private final int fromOffset;
    private final int toOffset;
    private final Interpolator interpolator;
    private final long duration;
    /**
     * Once this is cleared, the next run still applies one more step, then calls the finish
     * callback instead of reposting.
     */
    boolean keepRunning = true;

    public HeaderScrollAnimator(CardScrollLayout owner, int fromOffset, int toOffset,
                                long duration, ScrollFinishCallback finishCallback) {
        this.owner = owner;

        this.fromOffset = fromOffset;
        this.toOffset = toOffset;
        this.interpolator = owner.interpolator;
        this.duration = duration;
        this.finishCallback = finishCallback;
    }

    @Override
    public void run() {
        if (startTime == -1) {
            startTime = System.currentTimeMillis();
        } else {
            // calculate the time fraction of this duration
            long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / duration;
            // The clamp to 0..1000 keeps the fraction valid when the duration is overrun or the
            // clock moves backwards.
            normalizedTime = Math.max(Math.min(normalizedTime, FRAME_DURATION), 0);

            // calculate the interpolation fraction on the time fraction of this duration
            float interpolatedRatio = interpolator.getInterpolation(normalizedTime
                    / (float) FRAME_DURATION);

            // Example: from 200 to 0 with a ratio of 0.5, delta is 100 and the offset is 100. Once
            // the ratio reaches 1, the offset equals toOffset exactly.
            int delta = Math.round((fromOffset - toOffset) * interpolatedRatio);

            currentOffset = fromOffset - delta;
            owner.setHeaderScroll(currentOffset);
        }

        // if we are at the end of the animation, notify the callback
        if (!keepRunning || (toOffset == currentOffset)) {
            if (null != finishCallback) {
                finishCallback.onScrollFinished();
            }
        } else {
            // keep going
            ViewCompat.postOnAnimation(owner, this);
        }
    }
}
