/*
 * Type 12 message that blanks title and content but stays valid when the notification's iconLevel
 * is not 1000. It treats any title as the same message and counts as zero units.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

public final class KCmsMessage extends KNotificationMessageClassBase {

    public KCmsMessage() {
        super(12);
    }

    @Override
    protected final void parseMessage(List<KAbstractNotificationMessage> subMessages) {
        // any icon level other than 1000 clears title and content
        boolean isStrange = mNotification.getNotification().iconLevel != 1000;
        if (isStrange) {
            setTitle(null);
            setContent(null);
            setValid(true);
        }
    }

    @Override
    protected final boolean isAccepted(KAbstractNotificationMessage aThat) {
        return true;
    }

    @Override
    public final int getUnitCount() {
        return 0;
    }
}
