/*
 * Deferred task that re-issues queued ad requests for one campaign. When due, clear locks
 * pendingGroups and finds the group stored under key. It re-dispatches each item whose requestId
 * equals campaignId through a ForwardingCallback, then removes those items. It drops the group
 * once the group is empty.
 */
package com.elderix.sdk.core;

import com.elderix.sdk.callback.EventSink;
import com.elderix.sdk.callback.Store;
import com.elderix.sdk.model.RequestState;

import java.util.ArrayList;
import java.util.List;

final class PendingFlushTask implements Store {

    private AdServer mScheduler = null;
    private String key = null;
    private String campaignId = null;
    private long dueTime = 0;

    PendingFlushTask(
            AdServer scheduler,
            String key,
            long dueTime,
            String campaignId) {

        this.mScheduler = scheduler;
        this.key = key;
        this.dueTime = dueTime;
        this.campaignId = campaignId;
    }

    @Override
    public long getSize() {
        return this.dueTime;
    }

    @Override
    public String getKey() {
        return campaignId;
    }

    @Override
    public boolean hasExpired(long currTime) {
        long dist = currTime - this.dueTime;

        return (dist >= 0);
    }

    @Override
    public void clear() {
        AdServer scheduler = this.mScheduler;
        String key = this.key;
        String hashKey = this.campaignId;

        // A null pendingGroups makes clear a no-op.
        if (scheduler.pendingGroups != null) {
            synchronized (scheduler.pendingGroups) {
                ExpiringAdList group = scheduler.pendingGroups.get(key);
                if (group != null) {
                    // Matches are collected first and removed in a second loop, so group.items is
                    // not modified while it is being iterated.
                    List<RequestState> targets = new ArrayList<RequestState>();
                    for (RequestState item : group.items) {
                        if (item.requestId.equals(hashKey)) {
                            targets.add(item);
                        }
                    }

                    for (RequestState item : targets) {
                        EventSink callback = null;
                        // Items whose payload is not an EventSink are removed without being
                        // dispatched.
                        if (item.payload instanceof EventSink) {
                            callback = (EventSink)item.payload;

                            callback = new ForwardingCallback(scheduler, callback, item);
                        }
                        if (callback != null) {
                            // For example, a group holding requests for "c1" and "c2", flushed for
                            // "c1", dispatches and removes the "c1" item. The group is kept with
                            // one entry.
                            scheduler.dispatchAdRequest(hashKey, item.token, item.retryCount, callback, item.sessionInfo, 0, item.requestInfo, true, true);
                        }
                        group.removeItem(item);
                    }

                    if (group.size() == 0) {
                        scheduler.pendingGroups.remove(key);
                    }
                }
            }
        }
    }
}
