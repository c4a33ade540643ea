/*
 * Splits Zalo content at its first ': ' into a sender title and the message. Content without a
 * sender is kept and flagged as an app notification. Every path marks the message valid.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

/**
 * "MessageTitle" ": " "MessageContent"
 */

public final class KZaloMessage extends KNotificationMessageHavingAppNotificationsClassBase {
    public KZaloMessage() {
        super(1055);
    }

    @Override
    protected final void parseMessage(List<KAbstractNotificationMessage> parsedMessages) {
        String content = mContent;
        int firstSeparatorIndex = content.indexOf(": ");
        // No separator, or one at the very start, leaves no sender name to take.
        if (firstSeparatorIndex == -1 || firstSeparatorIndex == 0) {
            setAppNotificationFlag();
            setValid(true);
            return;
        } // else if we have a single message
        // Only the first separator splits, so 'Ann: hi: x' gives 'Ann' and 'hi: x'.
        String firstName = content.substring(0, firstSeparatorIndex);
        String firstMsg = content.substring(firstSeparatorIndex + 2);

        setTitle(firstName);
        setContent(firstMsg);
        setValid(true);
        return;
    }
}
