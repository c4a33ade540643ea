/*
 * Type 1052 message that blanks itself and marks itself invalid when the raw text is blank or when
 * AppLauncher.checkPackage for the named package throws a RuntimeException.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import com.cmcm.locker.sdk.notificationhelper.impl.util.AppLauncher;
import com.cmcm.locker.sdk.notificationhelper.impl.util.StringHelper;

import java.util.List;

public final class KBeetalkMessage extends KNotificationMessageClassBase {

    public KBeetalkMessage() {
        super(1052);
    }

    @Override
    protected final void parseMessage(List<KAbstractNotificationMessage> subMessages) {

        if (StringHelper.isBlank(mRawText)) {
            setTitle(null);
            setContent(null);
            setValid(false);
        } else {
            try {
                AppLauncher.checkPackage("com.beetalk");
            } catch (RuntimeException re) {
                re.printStackTrace();
                setTitle(null);
                setContent(null);
                setValid(false);
            }
        }
    }
}
