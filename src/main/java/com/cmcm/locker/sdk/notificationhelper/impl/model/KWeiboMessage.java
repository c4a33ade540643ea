/*
 * Handles two Weibo shapes. A title starting with '@' loses that sign. Any other title is kept,
 * and content without ': ' is marked as an app notification.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import android.text.TextUtils;

import java.util.List;

/**
 * The message has two types: 1. "@MessageTitle" 2. "Title" + "Content"
 */

public final class KWeiboMessage extends KNotificationMessageHavingAppNotificationsClassBase {
    public KWeiboMessage() {
        super(1041);
    }

    @Override
    protected final void parseMessage(List<KAbstractNotificationMessage> parsedMessages) {
        final String title = mTitle;
        if (title.startsWith("@")) {
            String newTitle = title.substring(1);
            // A bare '@' title leaves nothing, so the message is cleared and marked invalid.
            if (TextUtils.isEmpty(newTitle)) {
                setTitle(null);
                setContent(null);
                setValid(false);
            } else {
                setTitle(newTitle);
            }
        } else {
            final String mscContent = mContent;
            if (!mscContent.contains(": ")) {
                setAppNotificationFlag();
            }
        }
    }
}
