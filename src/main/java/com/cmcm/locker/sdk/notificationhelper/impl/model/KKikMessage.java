/*
 * processMessagesDefault reads the sender and text from the third expanded view line of a
 * messenger notification. parseExtended, used from Lollipop on, only keeps, clears or rejects the
 * message. The title takes part in matching only from Lollipop on.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

/**
 * Kik messenger message implementation
 */
public final class KKikMessage extends
        KNotificationMessageIgnoringAndroid40ClassBase {

    public KKikMessage() {
        super(1016);
    }

    @Override
    protected final void processMessagesDefault(List<KAbstractNotificationMessage> adding) {
        List<String> subLines = getSubLines();

        if (subLines.size() == 0) {
            setValid(true);
        } else if (subLines.size() < 3) {
            setContent(null);
            setTitle(null);
            setValid(false);
        } else {
            // The third expanded line holds the sender and the text split by two spaces, e.g.
            // "Al...  hi" gives "Al..." and "hi". A line with no double space makes the message
            // invalid.
            String line = subLines.get(2);
            int delimIndex = line.indexOf("  ");

            if (delimIndex == -1) {
                setContent(null);
                setTitle(null);
                setValid(false);
            } else {
                String part1 = line.substring(0, delimIndex).trim();
                String part2 = line.substring(delimIndex + 2).trim();

                if (part1.length() == 0) {
                    setContent(null);
                    setTitle(null);
                    setValid(false);
                } else {
                    // a shortened name is completed from the full names in the content
                    if (part1.endsWith("...")) {
                        for (String name : mContent.split(", ")) {
                            // The prefix drops the three dots, so "Al..." matches "Alex" in
                            // content "Alex, Bo". A bare "..." gives an empty prefix and takes the
                            // first name.
                            if (name.startsWith(part1.substring(0, part1.length() - 3))) {
                                part1 = name;
                                break;
                            }
                        }
                    }

                    setTitle(part1);
                    setContent(part2);
                    setValid(true);
                }
            }
        }
    }

    @Override
    protected final boolean matchesNotification(KAbstractNotificationMessage message) {
        return super.matchesWith(message, isLollipop, true, true);
    }

    @Override
    protected final void parseExtended(List<KAbstractNotificationMessage> adding) {
        List<String> subLines = getSubLines();

        // Id 0 stays valid with title and content cleared; otherwise any expanded line makes the
        // message invalid.
        if (mId == 0) {
            setTitle(null);
            setContent(null);
            setValid(true);
        } else if (subLines.size() != 0) {
            setTitle(null);
            setContent(null);
            setValid(false);
        } else {
            setValid(true);
        }
    }
}
