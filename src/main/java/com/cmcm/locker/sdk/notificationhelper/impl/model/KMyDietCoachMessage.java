package com.cmcm.locker.sdk.notificationhelper.impl.model;

import com.cmcm.locker.sdk.notificationhelper.impl.util.AppLauncher;

import java.util.List;

/**
 * My diet coach message implementation
 */
public final class KMyDietCoachMessage extends
        KNotificationMessageClassBase {

    public KMyDietCoachMessage() {
        super(3002);
    }

    @Override
    protected final void parseMessage(List<KAbstractNotificationMessage> adding) {
        // Checks that the app is installed. On success, title, content and validity are left for
        // the base class to fill.
        try {
            AppLauncher.checkPackage("com.dietcoacher.sos");
        } catch (RuntimeException e) {
            e.printStackTrace();

            setTitle(null);
            setContent(null);
            setValid(false);
        }
    }
}
