package com.cmcm.orion.picks.impl;

import android.content.Context;
import android.view.View;

import com.cmcm.orion.picks.api.ImpressionCallback;
import com.cmcm.orion.picks.util.PrefUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;

/**
 * The tracker for ad impression given specified visibility as criteria.
 */
public final class ImpressionTracker implements PicksCallback {
    private WeakReference<View> viewRef;
    private WeakReference<ImpressionCallback> adRef;
    private final int intervalMs;
    private Timer refreshTimer;
    boolean timerActive;
    public boolean impressionDone = false;
    public Context mContext;
    public boolean trackVisibility;

    /**
     * Create current object.
     *
     * @param context The context to use.
     * @param view The view to track.
     * @param callback The callback instance.
     * @param trackVisibility Whether to track visibility.
     */
    public ImpressionTracker(Context context,
                             View view, ImpressionCallback callback,
                             boolean trackVisibility) {
        // Only the application context is kept. The view and the callback are held weakly, so
        // tracking never keeps them alive.
        this.mContext = context.getApplicationContext();
        this.viewRef = new WeakReference<View>(view);
        this.trackVisibility = trackVisibility;
        this.adRef = new WeakReference<ImpressionCallback>(callback);
        this.timerActive = true;
        // The interval is read once here, so later preference changes do not affect this tracker.
        this.intervalMs = PrefUtils.getIntervalMs();
        VastReceiver.addListener(this);
    }

    /**
     * Stop tracking and release the tracked view.
     */
    public final void destroy() {
        // cancelCheck must run before viewRef is nulled, because it does nothing once viewRef is
        // null. After destroy, every other method also becomes a no-op.
        cancelCheck();
        viewRef = null;
        VastReceiver.removeListener(this);
    }

    /**
     * Check view visible ratio and post impression.
     */
    public final void checkVisibility() {
        if (viewRef != null) {
            ImpressionCallback callback = adRef.get();
            View tracking = viewRef.get();

            // If either weak reference has been cleared, tracking stops permanently.
            if (tracking != null && callback != null) {
                boolean visible = AdEventReporter.isVisible(
                        mContext, tracking, PrefUtils.getVisibleRatio());

                // The impression fires once. impressionDone then keeps onRetry from restarting
                // tracking.
                if (visible) {
                    callback.onImpression();
                    impressionDone = true;
                    destroy();
                }
            } else {
                destroy();
            }
        }
    }

    /**
     * Start tracking alone with timer.
     */
    public final synchronized void scheduleCheck() {
        // Each call schedules one single-shot check. Repeating comes from the check task calling
        // this again.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
        }

        refreshTimer.schedule(new ImpressionCheckTask(this), intervalMs);
    }

    /**
     * Continue tracking alone with timer.
     */
    private synchronized void resumeCheck() {
        // Restarts only while paused, so repeated retries do not stack extra timers.
        if (viewRef != null && !timerActive) {
            timerActive = true;
            scheduleCheck();
        }
    }

    /**
     * Stop tracking immediately.
     */
    public final synchronized void cancelCheck() {
        // Clearing timerActive makes a check task that is already running skip its work.
        if (viewRef != null && timerActive) {
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer.purge();
            }
            refreshTimer = null;
            timerActive = false;
        }
    }

    @Override
    public void onRetry() {
        if (viewRef != null && !impressionDone) {
            resumeCheck();
        }
    }

    @Override
    public void onDestroyed() {
        if (viewRef != null) {
            cancelCheck();
        }
    }
}
