/*
 * Marks a message as an app notification when its title, ignoring case, is the app name or the
 * payment-contacts heading. Other messages keep the base parsing.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

/**
 * Link messenger message implementation
 */
public final class KLinkMessage extends
        KNotificationMessageHavingAppNotificationsClassBase {

    public KLinkMessage() {
        super(1019);
    }

    @Override
    protected final void parseMessage(List<KAbstractNotificationMessage> adding) {
        if ("link".equals(mTitle.toLowerCase()) ||
                "people you pay".equals(mTitle.toLowerCase())) {
            setAppNotificationFlag();
        }
    }
}
