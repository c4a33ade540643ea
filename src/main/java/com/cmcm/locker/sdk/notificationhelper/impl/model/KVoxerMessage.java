/*
 * When the title is the app name, splits the content at its first ': ' into a sender title and the
 * message content. Otherwise the message stays as received, and its validity is never changed
 * here.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import com.cmcm.locker.sdk.notificationhelper.impl.util.StringHelper;

import java.util.List;

/**
 * Format: Combined: "Voxer" MessageTitle ": " MessageContent
 *
 * If more than one message: "Voxer" "Voxer: MessageNumber"
 * "MessageTitle1: Message1" "MessageTitle2: Message2" ......
 */
public final class KVoxerMessage extends KNotificationMessageClassBase {
    public KVoxerMessage() {
        super(1027);
    }

    @Override
    protected final void parseMessage(List<KAbstractNotificationMessage> parsedMessages) {
        if (mTitle != null && mTitle.toLowerCase().equals("voxer")) {
            final String rawText = mContent;
            // The content must be non-blank and longer than 2 characters. For example, 'Ann: hi'
            // becomes title 'Ann' and content 'hi'.
            if (!StringHelper.isBlank(rawText) && rawText.length() > 2) {
                final int lastSepIndex = rawText.indexOf(": ");
                if (lastSepIndex != -1 && lastSepIndex != 0) {
                    String title = rawText.substring(0, lastSepIndex);
                    String newContent = rawText.substring(lastSepIndex + 2);
                    // A blank sender leaves the title and content unchanged.
                    if (!StringHelper.isBlank(title)) {
                        setTitle(title);
                        setContent(newContent);
                    }
                }
            }
        }

    }
}
