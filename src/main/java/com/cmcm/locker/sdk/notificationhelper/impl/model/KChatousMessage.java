/*
 * Type 1034 message that sets the app-notification flag when the title, ignoring case, is
 * "chatous".
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

public final class KChatousMessage extends KNotificationMessageHavingAppNotificationsClassBase {

    public KChatousMessage() {
        super(1034);
    }

    @Override
    protected final void parseMessage(List<KAbstractNotificationMessage> subMessages) {
        String title = mTitle;
        if (title != null && "chatous".equals(title.toLowerCase())) {
            setAppNotificationFlag();
        }
    }
}
