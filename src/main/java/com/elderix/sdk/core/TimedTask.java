/*
 * Deferred ad request that is re-sent when due. The hashCode argument is both getSize's result and
 * the due time that hasExpired tests. clear works out how much of the request's lifetime is left.
 * It then calls dispatchAdRequest with the stored key, tag, type, listener and callback.
 */
package com.elderix.sdk.core;

import android.os.SystemClock;

import com.elderix.sdk.callback.Busyness;
import com.elderix.sdk.callback.EventSink;
import com.elderix.sdk.callback.Store;
import com.torrobex.sdk.RequestInfo;

final class TimedTask implements Store {

    private String tag = null;
    private int type = 0;
    private String key = null;

    private EventSink listener = null;
    private Busyness callback = null;

    private long taskLifetime = 0;
    private long startTime = 0;
    private RequestInfo requestInfo = null;

    private AdServer mScheduler = null;
    private boolean mValid = false;

    private long mHashCode = 0;

    TimedTask(
            AdServer scheduler,
            long startTime,
            long lifetime,
            String key,
            String tag,
            int type,
            EventSink listener,
            Busyness callback,
            long hashCode) {

        this.mScheduler = scheduler;
        this.taskLifetime = lifetime;
        this.startTime = startTime;
        this.key = key;
        this.tag = tag;
        this.type = type;
        this.listener = listener;
        this.callback = callback;
        this.requestInfo = null;
        this.mValid = false;

        this.mHashCode = hashCode;
    }

    @Override
    public long getSize() {
        return this.mHashCode;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public boolean hasExpired(long currTime) {
        // Due once currTime reaches mHashCode.
        long dist = currTime - this.mHashCode;

        return (dist >= 0);
    }

    @Override
    public void clear() {
        long elapsedTimeMs = SystemClock.elapsedRealtime() - this.startTime;
        // startTime is on the elapsedRealtime clock. For lifetime 5000, start 1000 and now 4000:
        // elapsed is 3000 and remaining is 2000, so 2000 and a final false are sent. At now 7000
        // remaining is -1000, so 0 and true are sent.
        long remainTimeMs = this.taskLifetime - elapsedTimeMs;

        if (remainTimeMs > 0) {
            mScheduler.dispatchAdRequest(this.key, this.tag, this.type, this.listener, this.callback, remainTimeMs, null, false, false);
        } else {
            mScheduler.dispatchAdRequest(this.key, this.tag, this.type, this.listener, this.callback, 0, null, false,true);
        }
    }
}
