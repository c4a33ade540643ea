/*
 * A plain data holder for one feed entry. Strings default to empty, numbers to 0 and checked to
 * false; the intent, ad message and notification are optional references.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.app.PendingIntent;

import com.drarivik.screensavernotify.NotificationData;
import com.talvelor.cover.data.KAdMessage;

public class FeedItemInfo {

    PendingIntent pendingIntent;

    public int type = 0;

    public String pkg = "";

    public String tag = "";

    public String key = "";

    public int viewType;

    public int position;

    KAdMessage adMessage;

    public NotificationData notification;

    public boolean checked = false;


}
