/*
 * Type 1030 message that blanks title and content but marks itself valid when the title, ignoring
 * case, is "azar".
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

public final class KAzarMessage extends KNotificationMessageClassBase {

    public KAzarMessage() {
        super(1030);
    }

    @Override
    protected final void parseMessage(List<KAbstractNotificationMessage> subMessages) {

        String title = mTitle;
        if (title != null && title.toLowerCase().equals("azar")) {
            setTitle(null);
            setContent(null);
            setValid(true);
        }
    }
}
