/*
 * Sets the app-notification flag on any notification that has no bitmap; a notification that has a
 * bitmap passes through unchanged.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

public final class KFaceBookMessengerMessage extends KNotificationMessageHavingAppNotificationsClassBase {

    public KFaceBookMessengerMessage()
    {
        super(1003);
    }

    @Override
    protected final void parseMessage(List<KAbstractNotificationMessage> list)
    {
        if (mBitmap == null)
        {
            setAppNotificationFlag();
        }
    }
}
