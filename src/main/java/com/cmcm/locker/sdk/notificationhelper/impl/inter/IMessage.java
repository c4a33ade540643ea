/*
 * Contract for one message read from a posted notification: its type, package, id and tag, time,
 * title and content (both settable), extra data, bitmap, clearability, and its content and delete
 * intents. It is both a raw Comparable and a Parcelable.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.inter;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcelable;

/**
 * A message taken from a posted notification: its app, time, texts and intents.
 */
public interface IMessage extends Comparable, Parcelable {
    int getType();

    String getPackageName();

    long getTime();

    String getTitle();

    String getContent();

    MessageExtra getExtra();

    Bitmap getBitmap();

    int getId();

    String getTag();

    boolean isSameMessage(IMessage message);

    boolean isClearable();

    void setTitle(String title);

    void setContent(String content);

    PendingIntent getContentIntent();

    PendingIntent getDeleteIntent();
}
