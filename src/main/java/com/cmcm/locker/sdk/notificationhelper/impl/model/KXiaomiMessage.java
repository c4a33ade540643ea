/*
 * Splits Xiaomi raw text at its first ': ' into a sender title and content. When the result is
 * valid, it swaps in a contact photo looked up through KSamsungSmsMessage, if one is found.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import android.graphics.Bitmap;

import com.cmcm.locker.sdk.notificationhelper.impl.util.StringHelper;

import java.util.List;

/**
 * {MessageTitle: MessageContent}
 */

public class KXiaomiMessage extends KNotificationMessageClassBase {

    public KXiaomiMessage() {
        super(2);
    }

    @Override
    protected final void parseMessage(List<KAbstractNotificationMessage> parsedMessages) {
        // This stays false unless a sender is found, so text without a separator, or text starting
        // with one, is marked invalid.
        boolean valid = false;
        String contentText = mRawText;
        if (!StringHelper.isEmpty(contentText)) {
            final int firstSeparatorIndex = contentText.indexOf(": ");
            if (firstSeparatorIndex != -1 && firstSeparatorIndex != 0) { // a separator is
                                                                         // found
                                                                         // and it's not at
                                                                         // the start
                String displayName = contentText.substring(0, firstSeparatorIndex);
                String content = contentText.substring(firstSeparatorIndex + 2);

                setTitle(displayName);
                setContent(content);
                valid = true;
            }
        } else {
            // Empty raw text clears the title and content and is marked invalid.
            setTitle(null);
            setContent(null);
        }
        setValid(valid);
        if (valid) {
            // The lookup uses the title just set from the sender, such as 'Ann' for 'Ann: hi'. A
            // null result keeps the existing bitmap.
            Bitmap photo = KSamsungSmsMessage.loadContactPhoto(mTitle);
            if (photo != null) {
                mBitmap = photo;
            }
        }
    }
}
