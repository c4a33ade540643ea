/*
 * Drops the large icon after parsing and matches messages by notification id alone. From API 18 on
 * it counts zero units except for one specific id.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import android.os.Build;

import java.util.List;

/**
 * Line messenger message implementation
 */
public final class KLineMessage extends KNotificationMessageClassBase {

    public KLineMessage() {
        super(1004);
    }

    @Override
    protected final void parseMessage(List<KAbstractNotificationMessage> adding) {
        // no icons at all
        mBitmap = null;
    }

    @Override
    public final boolean matchesId(KAbstractNotificationMessage message) {
        return mId == message.mId;
    }

    @Override
    public final int getUnitCount() {
        // From API 18, any id but this one counts zero units; otherwise the base count applies.
        if (Build.VERSION.SDK_INT >= 18 && mId != 15880000) {
            return 0;
        }
        return super.getUnitCount();
    }

    @Override
    protected final boolean matchesNotification(KAbstractNotificationMessage message) {
        return super.matchesWith(message, true, true, true);
    }
}
