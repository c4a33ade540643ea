/*
 * Callbacks the notification header uses to ask its owner to expand the message list, or to pass
 * it added or updated messages.
 */
package com.drarivik.screensavernew3;

import com.cmcm.locker.sdk.notificationhelper.impl.model.KMultiMessage;

import java.util.ArrayList;

public interface NotificationCallback {
    void onExpandRequested();
    
    void onMessageAdded(KMultiMessage message);
    
    void onMessagesUpdated(ArrayList<KMultiMessage> messages);
}
