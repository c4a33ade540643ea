/*
 * Parses a mobile client's notification by id. For ids 0 and 2, title and content stay unless the
 * title, ignoring case, equals the app's own name. Any other id is cleared and marked valid.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

/**
 * Kate mobile message implementation
 */
public final class KKateMobileMessage extends
        KNotificationMessageClassBase {

    public KKateMobileMessage() {
        super(1015);
    }

    @Override
    protected final void parseMessage(List<KAbstractNotificationMessage> adding) {
        switch (mId) {
            case 0:
            case 2:
                if (mTitle != null && mTitle.toLowerCase().equals("kate mobile")) {
                    setTitle(null);
                    setContent(null);
                    setValid(true);
                }
                break;
            default:
                setTitle(null);
                setContent(null);
                setValid(true);
                break;
        }
    }
}
