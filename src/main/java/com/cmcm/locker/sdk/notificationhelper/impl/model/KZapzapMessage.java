/*
 * Takes the fourth sub-line of a Zapzap notification as the message. For a chat-titled
 * notification it becomes the content directly. When the title is the app name, the line is split
 * into sender, optional group and text.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

public final class KZapzapMessage extends KNotificationMessageClassBase {
    public KZapzapMessage() {
        super(1031);
    }

    @Override
    protected final void parseMessage(List<KAbstractNotificationMessage> parsedMessages) {
        List<String> subLines = getSubLines();
        // With fewer than 4 sub-lines, the message stays as received.
        if (subLines.size() >= 4) {
            final boolean isGroup = !mTitle.toLowerCase().equals("zapzap");
            if (isGroup) {
                setContent(subLines.get(3));
            } else {
                String s = subLines.get(3);
                int index = s.indexOf(": ");
                if (index != -1) {
                    String title = s.substring(index + 2);
                    String mscTitle = s.substring(0, index);
                    int groupIndex = s.indexOf(" @ ");
                    // For example, 'Ann @ Team: hi' gives title 'Team' and content 'Ann: hi'.
                    // Without ' @ ', the same line gives 'Ann' and 'hi'.
                    if (groupIndex != -1 && groupIndex < mscTitle.length() - 3) {
                        setTitle(mscTitle.substring(groupIndex + 3));
                        setContent(mscTitle.substring(0, groupIndex) + ": " + title);
                    } else {
                        setTitle(mscTitle);
                        setContent(title);
                    }
                } else {
                    setContent(s);
                }
            }
        }
    }
}
