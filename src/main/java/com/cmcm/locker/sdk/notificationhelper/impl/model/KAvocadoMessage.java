/*
 * Type 1024 message that takes its content from the third line when exactly three lines were
 * parsed.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

public final class KAvocadoMessage extends KNotificationMessageClassBase {

    public KAvocadoMessage() {
        super(1024);
    }

    @Override
    protected final void parseMessage(List<KAbstractNotificationMessage> subMessages) {
        List<String> lines = getLines();
        if (lines.size() == 3) {
            setContent(lines.get(2));
        }
    }
}
