package com.drarivik.screensavernew.report.event;

import android.content.ContentValues;

public class ReportParams {
    /**
     * All values share one ContentValues, so putting an existing key again replaces its value.
     */
    ContentValues values = new ContentValues();

    public final void putByte(String str, byte b) {
        this.values.put(str, Byte.valueOf(b));
    }

    public final void set(String str, String str2) {
        this.values.put(str, str2);
    }

    public final void set(String str, int i) {
        this.values.put(str, Integer.valueOf(i));
    }
}
