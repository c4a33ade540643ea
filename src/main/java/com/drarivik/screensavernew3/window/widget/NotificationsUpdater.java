/*
 * Runnable that holds a window and a message list until it runs.
 */
package com.drarivik.screensavernew3.window.widget;

import com.cmcm.locker.sdk.notificationhelper.impl.model.KMultiMessage;

import java.util.ArrayList;

/**
 * Posted to the window's message list: puts the new messages into its adapter (none when null).
 */
public final class NotificationsUpdater implements Runnable {
    private final NotificationsWindow window;
    private final ArrayList<KMultiMessage> messages;

    public NotificationsUpdater(NotificationsWindow window, ArrayList<KMultiMessage> messages) {
        this.window = window;
        this.messages = messages;
    }

    @Override
    public final void run() {
        // Clears, then adds, so the adapter holds exactly the new messages. addAll copies the
        // elements, and notifyDataSetChanged rebinds every row.
        window.adapter.messages.clear();
        if (messages != null) {
            window.adapter.messages.addAll(messages);
        }
        window.adapter.notifyDataSetChanged();
    }
}
