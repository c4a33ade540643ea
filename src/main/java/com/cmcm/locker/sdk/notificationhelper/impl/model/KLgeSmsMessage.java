/*
 * Parses an SMS notification into sender and text, strips a leading "+code " from the sender and
 * swaps in a contact photo when one is found. processMessagesDefault reads the normal and expanded
 * view lines. parseExtended, used from Lollipop on, splits the ticker text at " : ".
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import android.graphics.Bitmap;

import com.cmcm.locker.sdk.notificationhelper.impl.util.StringHelper;

import java.util.List;

/**
 * KLge SMS message implementation
 */
public final class KLgeSmsMessage extends
        KNotificationMessageIgnoringAndroid40ClassBase {

    public KLgeSmsMessage() {
        super(2);
    }

    @Override
    protected final void processMessagesDefault(List<KAbstractNotificationMessage> adding) {
        List<String> lines = getLines();
        List<String> subLines = getSubLines();

        boolean valid = false;

        // Needs at least two lines and at least as many expanded lines; anything else leaves the
        // message invalid.
        if (subLines.size() >= lines.size() && lines.size() >= 2) {
            if (lines.size() == subLines.size()) {
                // With equal counts and three spaces in the title, the title is cut before them.
                // The last expanded line must then split into more than two newline-separated
                // pieces, and the last piece becomes the content.
                int ind = mTitle.indexOf("   ");
                if (ind != -1) {
                    String content = subLines.get(subLines.size() - 1).trim();
                    String[] s = content.split("\n");
                    if (s.length > 2) {
                        setTitle(mTitle.substring(0, ind));
                        setContent(s[s.length - 1].trim());
                        valid = true;
                    }
                } else {
                    valid = true;
                }
            } else {
                // With more expanded lines, the content lists sender names. A second expanded line
                // starting with one of them, e.g. "Bo hi" with names "Ann, Bo", yields title "Bo"
                // and content "hi".
                String[] names = mContent.split(", ");
                if (names.length >= 2) {
                    for (String name : names) {
                        String msg = subLines.get(1);
                        if (msg.startsWith(name)) {
                            setTitle(name);
                            setContent(msg.substring(name.length()).trim());
                            valid = true;
                        }
                    }
                }
            }
        }

        setValid(valid);

        if (!valid) {
            return;
        }

        final String titleOld = mTitle;
        final String titleNew = stripPhonePrefix(titleOld);
        setTitle(titleNew);

        Bitmap bmp = KSamsungSmsMessage.loadContactPhoto(titleOld);
        // stripPhonePrefix returns the same reference when nothing was removed, so the identity
        // test skips a second identical lookup.
        if (bmp == null && titleOld != titleNew) {
            bmp = KSamsungSmsMessage.loadContactPhoto(titleNew);
        }

        if (bmp != null) {
            mBitmap = bmp;
        }
    }

    @Override
    protected final void parseExtended(List<KAbstractNotificationMessage> adding) {
        final String content = mRawText;

        if (StringHelper.isEmpty(content)) {
            setTitle(null);
            setContent(null);
            setValid(true);
            return;
        }

        boolean valid = true;

        // No separator, or one at the very start, makes the message invalid.
        int ind = content.indexOf(" : ");
        if (ind == -1 || ind == 0) {
            valid = false;
        } else {
            setTitle(content.substring(0, ind));
            setContent(content.substring(ind + 3));
        }

        setValid(valid);

        if (!valid) {
            return;
        }

        final String titleOld = mTitle;
        final String titleNew = stripPhonePrefix(titleOld);
        setTitle(titleNew);

        Bitmap bmp = KSamsungSmsMessage.loadContactPhoto(titleOld);
        if (bmp == null && titleOld != titleNew) {
            bmp = KSamsungSmsMessage.loadContactPhoto(titleNew);
        }

        if (bmp != null) {
            mBitmap = bmp;
        }
    }

    /**
     * Drops everything up to the first space of a value starting with "+", e.g. "+1 555 0100"
     * becomes "555 0100". A null value, no space, or a space only at the end returns the input
     * unchanged.
     */
    private static String stripPhonePrefix(String string) {
        String phone = string;

        if (phone != null && phone.startsWith("+")) {
            int ind = phone.indexOf(" ");

            if (ind != -1 && ind != phone.length() - 1) {
                phone = phone.substring(ind + 1);
            }
        }

        return phone;
    }

    @Override
    protected final boolean matchesNotification(KAbstractNotificationMessage message) {
        return super.matchesWith(message, isLollipop, false, false);
    }
}
