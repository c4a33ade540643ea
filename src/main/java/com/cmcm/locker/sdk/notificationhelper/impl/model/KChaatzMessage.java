/*
 * Type 1033 message that reads "sender: text" from the third sub-line, or from the content when
 * there are at most two sub-lines, and sets title and content from it.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import com.cmcm.locker.sdk.notificationhelper.impl.util.StringHelper;

import java.util.List;

public final class KChaatzMessage extends KNotificationMessageIgnoringAndroid40ClassBase {

    public KChaatzMessage() {
        super(1033);
    }

    @Override
    protected final void processMessagesDefault(List<KAbstractNotificationMessage> subMessages) {

        List<String> notificationBulletin = getSubLines();

        // Index 2 exists only when there are more than two sub-lines, and otherwise the content is
        // used.
        String incomingMessage = (notificationBulletin.size() > 2 ? notificationBulletin.get(2)
                : mContent);

        if (incomingMessage != null) {

            // Splits at the first colon and trims both sides, so "Ann : hi" gives title "Ann" and
            // content "hi".
            int senderDelimitorIndex = incomingMessage.indexOf(":");
            if (senderDelimitorIndex != -1) {

                String sender = incomingMessage.substring(0, senderDelimitorIndex).trim();
                String message = incomingMessage.substring(senderDelimitorIndex + 1).trim();
                if (!StringHelper.isEmpty(sender)) {
                    // A sender equal to "chaatz" in any case keeps the message valid but blank.
                    if (sender.toLowerCase().equals("chaatz")) {
                        setValid(true);
                        setTitle("");
                        setContent("");
                    } else {
                        setTitle(sender);
                        setContent(message);
                    }
                } else {
                    // An empty sender, as in ": hi", makes the message invalid and blank, the same
                    // as a missing colon.
                    setValid(false);
                    setTitle("");
                    setContent("");
                }
            } else {
                setValid(false);
                setTitle("");
                setContent("");
            }
        }
    }
}
