/*
 * Type 2 message that splits the raw text at the first ": " into a sender title and content, marks
 * itself invalid when no split is possible, and loads a contact photo for the sender when one is
 * found. mNoSender is set when isPreJellyBean is false and there are no sub-lines. Such messages
 * never match sender messages in isSameMessage, and they count as zero units.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import android.graphics.Bitmap;

import com.cmcm.locker.sdk.notificationhelper.impl.inter.IMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.util.StringHelper;

import java.util.List;

public final class KAsusSmsMessage extends KNotificationMessageClassBase {

    private boolean mNoSender = false;

    public KAsusSmsMessage() {
        super(2);
    }

    @Override
    protected final void parseMessage(List<KAbstractNotificationMessage> subMessages) {
        if (!isPreJellyBean && getSubLines().size() == 0) {
            mNoSender = true;
        }

        boolean isValid = true;
        String rawText = mRawText;
        if (!StringHelper.isEmpty(rawText)) {
            int senderDelimiter = rawText.indexOf(": ");
            // Index 0 is rejected too, so ": hi" with an empty sender is invalid, while "Ann: hi"
            // gives title "Ann" and content "hi".
            if (senderDelimiter != -1 && senderDelimiter != 0) {
                setTitle(rawText.substring(0, senderDelimiter));
                setContent(rawText.substring(senderDelimiter + 2));
            } else {
                isValid = false;
            }
        } else {
            isValid = false;
        }

        setValid(isValid);

        if (!mNoSender && isValid) {
            Bitmap profilePic = KSamsungSmsMessage.loadContactPhoto(mTitle);
            if (profilePic != null) {
                mBitmap = profilePic;
            }
        }
    }

    @Override
    protected final void parseExtended(List<KAbstractNotificationMessage> subMessages) {
        // nothing to do
    }

    @Override
    public final boolean isSameMessage(IMessage message) {
        // Both messages must agree on mNoSender before the base same-message rule is applied.
        return message instanceof KAsusSmsMessage
                && ((mNoSender && ((KAsusSmsMessage) message).mNoSender && super.isSameMessage(message)) ||
                (!mNoSender && !((KAsusSmsMessage) message).mNoSender && super
                        .isSameMessage(message)));
    }

    @Override
    public final int getUnitCount() {
        return mNoSender ? 0 : super.getUnitCount();
    }

    @Override
    protected final boolean matchesNotification(KAbstractNotificationMessage another) {
        return super.matchesWith(another, isPreJellyBean, true, true);
    }
}
