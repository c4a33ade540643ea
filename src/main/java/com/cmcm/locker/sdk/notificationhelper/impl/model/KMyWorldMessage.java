/*
 * Splits the content at ": " into sender and text, e.g. "Bo: hi" gives title "Bo" and content
 * "hi". Content without a sender, including content starting with ": ", becomes an app
 * notification under a fixed title with content "title - content".
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import com.cmcm.locker.sdk.notificationhelper.impl.util.AppLauncher;

import java.util.List;

/**
 * My world message implementation
 */
public final class KMyWorldMessage extends
        KNotificationMessageHavingAppNotificationsClassBase {

    public KMyWorldMessage() {
        super(1056);
    }

    @Override
    protected final void parseMessage(List<KAbstractNotificationMessage> adding) {
        final String content = mContent;

        int ind = content.indexOf(": ");
        if (ind != -1 && ind != 0) {
            setTitle(content.substring(0, ind));
            setContent(content.substring(ind + 2));
            setValid(true);
        } else {
            setAppNotificationFlag();
            setContent(mTitle + " - " + content);
            try {
                AppLauncher.checkPackage("ru.mail.my");
            } catch (RuntimeException e) {
                // A failed check is ignored and the message stays valid.
                e.printStackTrace();
            }
            setTitle("My World");
            setValid(true);
        }
    }
}
