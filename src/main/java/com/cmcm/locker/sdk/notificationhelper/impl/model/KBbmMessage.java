/*
 * Type 1017 message that, when the title is "bbm" in any case, takes the sender and the text from
 * the last sub-line.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

public final class KBbmMessage extends KNotificationMessageClassBase {

    public KBbmMessage() {
        super(1017);
    }

    @Override
    protected final void parseMessage(List<KAbstractNotificationMessage> subMessages) {

        if (mTitle.toLowerCase().equals("bbm")) {
            List<String> notificationBulletin = getSubLines();
            // the last sub line holds "sender: message"
            if (notificationBulletin.size() >= 2) {
                String message = notificationBulletin.get(notificationBulletin.size() - 1);
                // Splits at the first ": ", so "Ann: a: b" gives title "Ann" and content "a: b". A
                // line without that separator changes nothing.
                int senderDelimiter = message.indexOf(": ");
                if (senderDelimiter != -1) {
                    setTitle(message.substring(0, senderDelimiter));
                    setContent(message.substring(senderDelimiter + 2));
                }
            }
        }
    }

    @Override
    protected final boolean matchesNotification(KAbstractNotificationMessage another) {
        return super.matchesWith(another, true, true, true);
    }
    
}
