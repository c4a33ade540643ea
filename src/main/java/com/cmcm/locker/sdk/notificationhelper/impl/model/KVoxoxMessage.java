/*
 * Splits the content at its first colon into a trimmed sender title and message. When there is no
 * colon or no sender, it marks the message as an app notification instead.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import com.cmcm.locker.sdk.notificationhelper.impl.util.StringHelper;

import java.util.List;

/**
 * "MessageTitle: MessageContent"
 */
public final class KVoxoxMessage extends KNotificationMessageHavingAppNotificationsClassBase {

    public KVoxoxMessage() {
        super(1036);
    }

    @Override
    protected final void parseMessage(List<KAbstractNotificationMessage> parsedMessages) {
        String content = mContent;
        if (content != null) {
            // Any colon works, not only ': ', so 'Ann:hi' gives 'Ann' and 'hi'.
            final int sepIndex = content.indexOf(":");
            if (sepIndex != -1) {
                final String title = content.substring(0, sepIndex).trim();
                final String newContent = content.substring(sepIndex + 1).trim();
                // A leading colon leaves an empty sender, which is handled as an app notification.
                if (StringHelper.isEmpty(title)) {
                    setAppNotificationFlag();
                    return;
                }
                setTitle(title);
                setContent(newContent);
                return;
            }
        }
        setAppNotificationFlag();
    }

}
