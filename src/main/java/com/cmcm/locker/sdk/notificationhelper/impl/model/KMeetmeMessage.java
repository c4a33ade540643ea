/*
 * Treats notifications whose title names the app as app notifications. From API 16 on, one with a
 * chat line instead becomes a fallback group carrying that line as content. Other notifications
 * keep the ticker text after ": " as content, and every path leaves the message valid.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import com.cmcm.locker.sdk.notificationhelper.impl.util.StringHelper;

import java.util.List;

/**
 * Meetme message implementation
 */
public final class KMeetmeMessage extends
        KNotificationMessageHavingAppNotificationsClassBase {

    public KMeetmeMessage() {
        super(1048);
    }

    @Override
    protected final void parseMessage(List<KAbstractNotificationMessage> adding) {
        if (mTitle.contains(" MeetMe")) {
            if (!isPreJellyBean) {
                if (getSubLines().size() != 0) {
                    final String text = getSubLines().get(getSubLines().size() - 1);

                    // A last expanded line without ": " is not a chat line and counts as a plain
                    // app notification.
                    if (!text.contains(": ")) {
                        setAppNotificationFlag();
                        setValid(true);
                        return;
                    }

                    setContent(text);
                    setAppNotificationFallback();
                } else {
                    setAppNotificationFlag();
                }
            } else {
                setAppNotificationFlag();
            }
        } else {
            int ind = mRawText.indexOf(": ");
            if (ind != -1 && ind != 0) {
                String content = mRawText.substring(ind + 2);

                if (!StringHelper.isEmpty(content)) {
                    setContent(content);
                }
            }
        }

        setValid(true);
    }
}
