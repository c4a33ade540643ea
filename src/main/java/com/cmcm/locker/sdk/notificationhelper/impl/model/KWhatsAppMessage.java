/*
 * Turns a WhatsApp notification's sub-lines into one KWhatsAppMessage per new message, copying
 * this message's fields and adding each copy to parsedMessages. Static state remembers the
 * previous notification's lines and whether it was a direct chat, so lines already reported are
 * dropped the next time. Every instance shares this state, and it is updated only on the
 * multi-line path. Notifications with too few sub-lines either become a single app-level message
 * titled 'WhatsApp' or are cleared.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import com.cmcm.locker.sdk.notificationhelper.impl.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Individual: {MessageTitle, MessageContent} Multiple:
 * {MessageNumber, MessageTitle1: Message1, MessageTitle2: Message2,
 * .....MessageN} Single And HeadUp screen: {MessageTitle: MessageContent}
 */

public final class KWhatsAppMessage extends KNotificationMessageIgnoringAndroid40HavingAppNotificationsClassBase {

    /**
     * Holds the sub-lines of the last notification that took the multi-line path; it is null until
     * the first one.
     */
    private static List<String> previousLines = null;
    /**
     * Records whether that notification had a title other than 'WhatsApp'. A summary that directly
     * follows a direct chat does not skip repeated lines.
     */
    private static boolean lastWasDirect = true;

    public KWhatsAppMessage() {
        super(1002);
    }

    @Override
    protected final void processMessagesDefault(List<KAbstractNotificationMessage> parsedMessages) {
        List<String> subLines = getSubLines();
        // Lines before this offset are headers: 4 on Lollipop, 3 before it.
        final int startOffset = isLollipop ? 4 : 3;
        if (subLines.size() >= startOffset) {
            List<String> messages = new ArrayList<String>();
            // A title other than 'WhatsApp' means a single chat, so each line is plain content.
            // The app name as title means a summary whose lines read 'sender: text'.
            final boolean current = !mTitle.toLowerCase().equals("whatsapp");
            if (previousLines != null && (current || !lastWasDirect)) {
                // Skip lines already seen in the previous notification.
                messages.addAll(subLines.subList(startOffset, subLines.size()));
                // Removes each previously seen line once. For example, previous body lines [a, b]
                // and current [a, b, c] leave [c].
                for (int i = startOffset; i < previousLines.size(); i++) {
                    messages.remove(previousLines.get(i));
                }
            }
            if (messages.size() == 0) {
                // Ensure at least one message.
                messages.add(subLines.get(subLines.size() - 1));
            }
            for (String ln : messages) {
                KWhatsAppMessage message = new KWhatsAppMessage();
                message.copyFrom(this);

                if (current) {
                    message.setContent(ln);
                    message.setValid(true);
                } else {
                    // Format is:
                    // MessageTitle: MessageContent or MessageTitle @ GroupTitle: MessageContent
                    int colIdx = ln.indexOf(": ");
                    if (colIdx != -1) {
                        final String mscContent = ln.substring(colIdx + 2);
                        final String mscTitle = ln.substring(0, colIdx);
                        int groupIndex = ln.indexOf(" @ ");
                        // For example, 'Ann @ Team: hi' gives title 'Team' and content 'Ann: hi'.
                        // The check keeps ' @ ' inside the sender part and requires a non-empty
                        // group name after it.
                        if (groupIndex != -1 && groupIndex < mscTitle.length() - 3) {
                            message.setTitle(mscTitle.substring(groupIndex + 3));
                            message.setContent(mscTitle.substring(0, groupIndex) + ": "
                                    + mscContent);
                            message.setValid(true);
                        } else {
                            message.setTitle(mscTitle);
                            message.setContent(mscContent);
                            message.setValid(true);
                        }
                    } else {
                        message.setValid(false);
                    }
                }
                parsedMessages.add(message);
            }
            // Both values are saved only after the loop, so the filtering above compared against
            // the prior notification.
            previousLines = subLines;
            lastWasDirect = current;
        } else if ((subLines.size() == getLines().size() || !isLollipop && subLines.size() == 0)
                && !mTitle.toLowerCase().equals("whatsapp")) {
            // A notification from one chat with no extra lines becomes a message titled 'WhatsApp'
            // with 'sender: text' content.
            setStrictAppNotification();
            setContent(mTitle + ": " + mContent);
            setTitle("WhatsApp");
            setValid(true);
        } else {
            setTitle(null);
            setContent(null);
            // An empty Lollipop notification with no raw text is still accepted as valid, with no
            // title or content.
            if (isLollipop && subLines.size() == 0 && StringHelper.isEmpty(mRawText)) {
                setValid(true);
            } else {
                setValid(false);
            }
        }
    }

    @Override
    protected final boolean matchesNotification(KAbstractNotificationMessage msg) {
        return super.matchesWith(msg, true, true, true);
    }
}
