/*
 * Reduces chat-titled Zello notifications to their newest line. App-titled ones are either flagged
 * as app notifications or have their text cleared. Every path marks the message valid.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

public final class KZelloMessage extends KNotificationMessageHavingAppNotificationsClassBase {
    public KZelloMessage() {
        super(1053);
    }

    @Override
    protected final void parseMessage(List<KAbstractNotificationMessage> parsedMessages) {
        if (mTitle.equalsIgnoreCase("zello")) {
            // Both the ASCII ': ' and the full-width colon count as a sender separator.
            if (mContent.contains(": ") || mContent.contains("\uFF1A")) {
                setAppNotificationFlag();
                setValid(true);
            } else {
                setTitle(null);
                setContent(null);
                setValid(true);
            }
        } else {
            // only the last line holds the newest message
            String[] split = mContent.split("\n");
            // Content with no newline is kept whole.
            setContent(split[split.length - 1]);
            setValid(true);
        }
    }

    @Override
    protected final int getFlagMask() {
        return 0;
    }
}
