/*
 * Base class for report events: each field is stored as a key-value pair in a ContentValues, and
 * writing the same key again replaces its earlier value. values is package-visible so that
 * subclasses in this package can add other types.
 */
package com.drarivik.screensavernew.report.event;

import android.content.ContentValues;

public class ReportParams {
    ContentValues values = new ContentValues();

    public final void putByte(String key, byte value) {
        this.values.put(key, Byte.valueOf(value));
    }

    public final void set(String key, String value) {
        this.values.put(key, value);
    }

    public final void set(String key, int value) {
        this.values.put(key, Integer.valueOf(value));
    }
}
