/*
 * Type 1029 message that sets the app-notification flag when the title, ignoring case, is "band".
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

public final class KBandMessage extends KNotificationMessageHavingAppNotificationsClassBase {

    public KBandMessage() {
        super(1029);
    }

    @Override
    protected final void parseMessage(List<KAbstractNotificationMessage> subMessages) {
        String title = mTitle;
        if (title != null && "band".equals(title.toLowerCase())) {
            setAppNotificationFlag();
        }
    }
}
