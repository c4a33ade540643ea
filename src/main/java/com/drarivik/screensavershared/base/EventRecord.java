/*
 * Pairs one event type code with the moment it was recorded.
 */
package com.drarivik.screensavershared.base;

public final class EventRecord {
    public byte type;
    public long timestamp;

    public EventRecord(byte type, long timestamp) {
        this.type = type;
        this.timestamp = timestamp;
    }
}
