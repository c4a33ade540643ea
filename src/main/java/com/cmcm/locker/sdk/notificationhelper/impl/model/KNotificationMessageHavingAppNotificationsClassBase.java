/*
 * Adds app-notification markers to a message: flagged messages count no units and group together,
 * and fallback messages count one unit and group together. Unmarked messages use the base count
 * and the base id, tag and title match. Both setters mark the message valid.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

/**
 * Implementation of parsing for notifications grouping the messages and app notifications altogether
 */
public abstract class KNotificationMessageHavingAppNotificationsClassBase extends KNotificationMessageClassBase {
    private boolean appNotificationFlag = false;
    private boolean appNotificationFallback = false;

    protected KNotificationMessageHavingAppNotificationsClassBase(int id) {
        super(id);
    }

    protected final void setAppNotificationFlag() {
        appNotificationFlag = true;
        setValid(true);
    }

    protected final void setAppNotificationFallback() {
        // A flag set earlier wins, so the fallback is ignored and the message stays in the flagged
        // group.
        if (!appNotificationFlag) {
            appNotificationFallback = true;
            setValid(true);
        }
    }

    @Override
    protected final boolean matchesId(KAbstractNotificationMessage message) {
        // Two messages fall in one group when both are flagged, both are fallbacks, or neither
        // carries any mark and the base id check matches. Messages of other classes never match.
        return message instanceof KNotificationMessageHavingAppNotificationsClassBase &&
                ((appNotificationFlag && ((KNotificationMessageHavingAppNotificationsClassBase) message).appNotificationFlag) ||
                        (appNotificationFallback && ((KNotificationMessageHavingAppNotificationsClassBase) message).appNotificationFallback) ||
                        (!appNotificationFlag && !((KNotificationMessageHavingAppNotificationsClassBase) message).appNotificationFlag &&
                                !appNotificationFallback && !((KNotificationMessageHavingAppNotificationsClassBase) message).appNotificationFallback &&
                                super.matchesId(message)));
    }

    @Override
    public final int getUnitCount() {
        return appNotificationFlag ? 0 : appNotificationFallback ? 1 : super.getUnitCount();
    }
}
