/*
 * Counts a notification in the ad time statistics whenever the incoming multi-message is an ad
 * message, and ignores every other message type.
 */
package com.drarivik.ad;

import com.cmcm.locker.sdk.notificationhelper.impl.model.KMultiMessage;
import com.drarivik.screensavernew3.feed.ad2.AdTimeStats;
import com.talvelor.cover.data.KAdMessage;

public final class AdMessageHelper {
    public static void handleAdMessage(KMultiMessage message) {
        if (message instanceof KAdMessage) {
            AdTimeStats.recordNotification();
        }
    }
}
