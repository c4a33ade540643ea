/*
 * Declares a message that groups several messages, exposing their number and the list of them.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import com.cmcm.locker.sdk.notificationhelper.impl.inter.IMessage;

import java.util.List;

/**
 * Collective message
 */
public interface KMultiMessage extends IMessage {

    @Override
    boolean isSameMessage(IMessage message);

    int getCount();

    List<IMessage> getList();
}
