/*
 * Process-wide singleton that logs screen and charging changes as typed, timestamped records;
 * SSBroadcastReceiver feeds it 1 for screen on, 2 for screen off, 3 for power connected and 4 for
 * power disconnected. recordEvent and removeOldestEvent change the list only while
 * ScreenSaver4Activity has no live instance. The value 100 marks the type fields as unset, and
 * reset returns every field to that starting state.
 */
package com.drarivik.screensavershared.base;

import android.os.SystemClock;

import com.drarivik.screensavernew4.ScreenSaver4Activity;

import java.util.ArrayList;

public class ScreenStateRecorder {
    private static ScreenStateRecorder instance = null;
    public int initialType;
    public ArrayList<EventRecord> events;
    public int lastType;
    public long mCreateTime;
    public long mStartTime;
    public int pendingType;

    private ScreenStateRecorder() {
        this.pendingType = 100;
        this.lastType = 100;
        this.initialType = 100;
        this.mStartTime = 0;
        this.mCreateTime = 0;
        this.events = new ArrayList<>();
        reset();
    }

    public static ScreenStateRecorder getInstance() {
        if (instance == null) {
            synchronized (ScreenStateRecorder.class) {
                if (instance == null) {
                    instance = new ScreenStateRecorder();
                }
            }
        }
        return instance;
    }

    /**
     * Timestamps come from elapsedRealtime, time since boot, so wall-clock changes do not shift
     * them.
     */
    public final void recordEvent(byte type) {
        if (!isScreenSaverActive()) {
            this.events.add(new EventRecord(type, SystemClock.elapsedRealtime()));
        }
    }

    /**
     * Index 0 is the earliest record added; an empty list is left as it is.
     */
    public final void removeOldestEvent() {
        if (this.events.size() > 0 && !isScreenSaverActive()) {
            this.events.remove(0);
        }
    }

    /**
     * Only the first call after reset takes effect: setPendingType(2) then setPendingType(3)
     * leaves 2 until reset restores 100.
     */
    public final void setPendingType(byte pendingType) {
        if (this.pendingType == 100) {
            this.pendingType = pendingType;
        }
    }

    public final void reset() {
        this.pendingType = 100;
        this.lastType = 100;
        this.initialType = 100;
        this.mStartTime = 0;
        this.mCreateTime = 0;
        this.events.clear();
    }

    /**
     * A non-null ScreenSaver4Activity instance counts as the screen saver being up.
     */
    private static boolean isScreenSaverActive() {
        return ScreenSaver4Activity.getInstance() != null;
    }
}
