/*
 * Type 1035 message that sets the app-notification flag whenever its content contains "new
 * messages".
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

public final class KAgentMessage extends KNotificationMessageHavingAppNotificationsClassBase {

    public KAgentMessage() {
        super(1035);
    }

    @Override
    protected final void parseMessage(List<KAbstractNotificationMessage> subMessages) {
        if (mContent.contains("new messages")) {
            setAppNotificationFlag();
        }
    }
}
