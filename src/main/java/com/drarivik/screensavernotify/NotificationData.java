/*
 * Holds one notification's identifying fields (package, id, tag, key), an optional title and
 * subtext, and the Notification itself. Both constructors reject a null package or notification
 * with NullPointerException. getTickerText returns the ticker as a string, or null when the ticker
 * is absent or empty.
 */
package com.drarivik.screensavernotify;

import android.app.Notification;
import android.graphics.Bitmap;
import android.text.TextUtils;

public final class NotificationData {
    /**
     * Neither constructor sets this field; it stays null until it is assigned.
     */
    public Bitmap largeIcon;

    public final String pkg;
    public final int id;
    public final String tag;
    /**
     * Unlike pkg, id and tag, the key stays mutable after construction.
     */
    public String key;
    public final Notification notification;
    public String mTitle;
    public String subtext;

    public NotificationData(String pkg, int id, String tag, String key,
            Notification notification) {
        this(pkg, id, tag, key, null, null, notification);
    }

    public NotificationData(String pkg, int id, String tag, String key,
            String title, String subtext, Notification notification) {
        if (pkg == null) {
            throw new NullPointerException();
        }
        if (notification == null) {
            throw new NullPointerException();
        }

        this.pkg = pkg;
        this.id = id;
        this.tag = tag;
        this.key = key;
        this.mTitle = title;
        this.subtext = subtext;
        this.notification = notification;
    }

    public final String getTickerText() {
        String ticker = null;
        CharSequence text = null;
        if (this.notification != null) {
            text = this.notification.tickerText;
        }
        if (!TextUtils.isEmpty(text))
            ticker = text.toString();
        return ticker;
    }
}
