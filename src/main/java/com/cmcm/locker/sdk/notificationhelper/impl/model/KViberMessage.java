/*
 * Parses Viber notification text into a title and content. Text with a ': ' separator becomes one
 * message, with the sender before the separator and the text after it. Text without one is split
 * into lines, and each line past the header becomes its own copied KViberMessage. The splitByLines
 * and lastInBatch flags travel with those copies, so isSameGroup groups the split messages
 * together and getUnitCount counts the last copy in a batch as zero units.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import com.cmcm.locker.sdk.notificationhelper.impl.util.StringHelper;

import java.util.List;

/**
 * {MessageTitle: MessageContent}. If more than one message, each line after
 * the header lines holds one message.
 */

public final class KViberMessage extends KNotificationMessageClassBase {

    private boolean splitByLines = false;
    private boolean lastInBatch = false;

    public KViberMessage() {
        super(1046);
    }

    @Override
    protected final void parseMessage(List<KAbstractNotificationMessage> parsedMessages) {
        String contentText = mRawText;
        // Empty text, or text that is only the app name, clears the title and content but still
        // counts as valid.
        if (StringHelper.isEmpty(contentText) || contentText.equalsIgnoreCase("viber")) {
            setTitle(null);
            setContent(null);
            setValid(true);
            return;
        }
        // For example, 'Ann: hi' gives title 'Ann' and content 'hi'. A separator at index 0 leaves
        // no sender, so that text is cleared and marked invalid.
        int firstSeparatorIndex = contentText.indexOf(": ");
        if (firstSeparatorIndex != -1) { // if we have a separator, then we
                                         // have a single message
            if (firstSeparatorIndex == 0) {
                setTitle(null);
                setContent(null);
                setValid(false);
                return;
            }
            String firstName = contentText.substring(0, firstSeparatorIndex);
            String firstMsg = contentText.substring(firstSeparatorIndex + 2);

            setTitle(firstName);
            setContent(firstMsg);
            setValid(true);
            return;
        } else {
            splitByLines = true;
            List<String> subLines = getSubLines();
            final int startIndex = isLollipop ? 4 : 3;
            if (subLines.size() > startIndex) {
                for (int i = startIndex; i < subLines.size(); i++) {
                    KViberMessage msg = new KViberMessage();
                    msg.copyFrom(this);
                    // The flags are set explicitly after copyFrom, so each copy carries this
                    // message's split state.
                    msg.splitByLines = this.splitByLines;
                    msg.lastInBatch = this.lastInBatch;
                    msg.setContent(subLines.get(i));
                    if (i == subLines.size() - 1) {
                        msg.lastInBatch = true;
                    }
                    // Inserting at index 0 puts later lines ahead of earlier ones, so the last
                    // sub-line ends up first in parsedMessages.
                    parsedMessages.add(0, msg);
                }
            }
        }
    }

    @Override
    protected final boolean isSameGroup(KAbstractNotificationMessage message) {
        // Two split-by-lines messages always share a group, two unsplit ones defer to the base
        // check, and a mixed pair never matches.
        return ((message instanceof KViberMessage)) && ((splitByLines && ((KViberMessage) message).splitByLines) || (!splitByLines && !((KViberMessage) message).splitByLines && super
                .isSameGroup(message)));
    }

    @Override
    public final int getUnitCount() {
        // The last copy in a batch reports zero units; every other message uses the base count.
        return lastInBatch ? 0 : super.getUnitCount();
    }
}
