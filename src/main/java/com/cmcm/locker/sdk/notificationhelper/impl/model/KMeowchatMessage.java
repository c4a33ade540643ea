/*
 * Sorts a chat notification into a plain message, a strict app notification or an invalid one. The
 * choice depends on the ticker text and on how many expanded lines exceed the normal ones. Sender
 * and text come from the first extra expanded line, split at two spaces. The title takes part in
 * matching.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import com.cmcm.locker.sdk.notificationhelper.impl.util.StringHelper;

import java.util.List;

/**
 * MeowChat message implementation
 */
public final class KMeowchatMessage extends
        KNotificationMessageIgnoringAndroid40HavingAppNotificationsClassBase {

    public KMeowchatMessage() {
        super(1051);
    }

    @Override
    protected final void processMessagesDefault(List<KAbstractNotificationMessage> adding) {
        if (StringHelper.isEmpty(mRawText)) {
            setTitle(null);
            setContent(null);
            setValid(true);
            return;
        }

        List<String> subLines = getSubLines();
        if (subLines.size() == 0) {
            // Without expanded lines, an "@" in the content marks an app notification. A ticker
            // text that differs from the content replaces it under the fixed app title.
            if (mContent.contains("@")) {
                if (mRawText.equals(mContent)) {
                    setStrictAppNotification();
                    setValid(true);
                    return;
                }

                setTitle("MeowChat");
                setContent(mRawText);
                setStrictAppNotification();
                setValid(true);
                return;
            }

            setValid(true);
            return;
        }

        List<String> lines = getLines();
        if (subLines.size() <= lines.size()) {
            setStrictAppNotification();
            setValid(false);
            return;
        }

        if (subLines.size() - lines.size() == 1) {
            setValid(true);
            return;
        }

        String msg = subLines.get(lines.size());
        int ind = msg.indexOf("  ");
        if (ind == -1 || ind == 0) {
            setStrictAppNotification();
            setValid(false);
            return;
        }

        setTitle(msg.substring(0, ind));
        setContent(msg.substring(ind + 2));

        setValid(true);
    }

    @Override
    protected final boolean matchesNotification(KAbstractNotificationMessage message) {
        return super.matchesWith(message, true, true, true);
    }
}
