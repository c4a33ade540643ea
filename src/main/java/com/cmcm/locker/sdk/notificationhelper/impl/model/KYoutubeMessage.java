/*
 * Normalizes YouTube notifications so the app name ends up as the title and the other text as the
 * content.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

/**
 * Format: either "MessageTitle" "youtube" or "youtube" "MessageTitle"
 */

public final class KYoutubeMessage extends KNotificationMessageClassBase {
    public KYoutubeMessage() {
        super(3001);
    }

    @Override
    protected final void parseMessage(List<KAbstractNotificationMessage> parsedMessages) {
        // swap content and title in this adapter
        final String title = mTitle;
        final String content = mContent;
        // A title that is already the app name means the fields are in order, so they are left
        // unchanged.
        if (title.toLowerCase().equals("youtube")) {
            return;
        } else if (content.toLowerCase().equals("youtube")) {
            setTitle(content);
            setContent(title);
            return;
        }
        // When neither field is the app name, both are cleared but the message stays valid.
        setContent(null);
        setTitle(null);
        setValid(true);
    }

    @Override
    protected final boolean isSameGroup(KAbstractNotificationMessage msg) {
        // Every message counts as the same group, and getUnitCount below reports zero units.
        return true;
    }

    @Override
    public final int getUnitCount() {
        return 0;
    }
}
