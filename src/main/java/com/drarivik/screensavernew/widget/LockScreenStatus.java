/*
 * Tracks the lock screen lifecycle as one process-wide integer behind synchronized static methods.
 * Each mark method moves only from the state just before it, so out-of-order calls leave the
 * status unchanged. Hiding also posts a SlotRecordC event on the shared EventBus.
 */
package com.drarivik.screensavernew.widget;

import java.util.concurrent.atomic.AtomicInteger;

import com.drarivik.screensavernew3.record.SlotRecordC;
import com.talvelor.cover.data.weather.message.WeatherMessageManager;

import de.greenrobot.event.EventBus;

public final class LockScreenStatus {
    // 0: removed, 1: added, 2: showing
    private static AtomicInteger status = new AtomicInteger(0);
    private static AtomicInteger phase = new AtomicInteger(0);
    public static EventBus eventBus = new EventBus();

    public static synchronized boolean isAdded() {
        return status.get() > 0;
    }

    public static synchronized boolean isShowing() {
        return status.get() > 1;
    }

    public static synchronized int getStatus() {
        return status.get();
    }

    /**
     * Status moves only from 0 to 1, so calling this again while added or showing changes nothing.
     */
    public static synchronized void markAdded() {
        phase.set(0);
        status.compareAndSet(0, 1);
    }

    public static synchronized void markShowing() {
        phase.set(2);
        status.compareAndSet(1, 2);
    }

    public static synchronized void markHidden() {
        phase.set(1);
        status.compareAndSet(2, 1);
        eventBus.post(new SlotRecordC());
    }

    public static synchronized void markRemoved() {
        // Only an added, not-showing status returns to 0; while showing, markHidden must come
        // first.
        status.compareAndSet(1, 0);
        WeatherMessageManager.getInstance();
        WeatherMessageManager.isSupported();
    }
}
