/*
 * Keeps a list of IMessage parts behind a read-only view that getList returns, and leaves to
 * subclasses, through addMessageInternal, what adding a part does. The view wraps the live list,
 * so callers see later changes but cannot modify it.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import com.cmcm.locker.sdk.notificationhelper.impl.inter.IMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class KAbstractMultiMessage extends KAbstractMessage implements KMultiMessage {

    private List<IMessage> mMessages = null;
    List<IMessage> messageView;

    protected KAbstractMultiMessage() {
        mMessages = new ArrayList<IMessage>();
        // The view is built once over mMessages, so getList always returns the same object.
        messageView = Collections.unmodifiableList(mMessages);
    }

    /**
     * Puts first into the list directly and then hands it to addMessageInternal, which runs before
     * any subclass constructor body has set that subclass's fields.
     */
    protected KAbstractMultiMessage(IMessage first) {
        this();
        mMessages.clear();
        mMessages.add(first);
        addMessage(first);
    }

    @Override
    public final int getCount() {
        return mMessages.size();
    }

    @Override
    public final List<IMessage> getList() {
        return messageView;
    }

    /**
     * passes the message on to addMessageInternal
     */
    public void addMessage(IMessage msg) {
        addMessageInternal(msg);
    }

    public abstract void addMessageInternal(IMessage msg);
}
