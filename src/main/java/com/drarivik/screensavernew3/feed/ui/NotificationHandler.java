/*
 * Handles notification events on the looper of the thread that created it. Code 10000 adds a
 * message to the owner's pendingMessages; codes 10001 and 10002 pass removal and change to the
 * owner. A new message is classified against the pending list, which then decides whether it is
 * dropped, replaced in place, moved to the top or inserted on top. Any outcome other than a drop
 * notifies every registered listener.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cmcm.locker.sdk.notificationhelper.impl.inter.IMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.model.KMultiMessage;

final class NotificationHandler extends Handler
{
        private FeedNotificationController owner;

    NotificationHandler(FeedNotificationController owner)
    {
        super();
        this.owner = owner;
    }


    @Override
    public final void handleMessage(Message msg)
    {
        // A message without obj is dropped entirely, including removals and changes.
        if (msg.obj != null)
        {
            IMessage message = (IMessage) msg.obj;
            switch (msg.what)
            {
                case 10000:
                {
                    if (message != null)
                    {
                        Log.d("FeedNotificationController", "handleNotificationAdded");
                        // If the conversion yields null, nothing changes and no listener is told.
                        KMultiMessage multiMessage = FeedNotificationController.toMultiMessage(message);
                        if (multiMessage != null)
                        {
                            ItemState newState = ItemState.NEW_ITEM;
                            boolean addToTop;
                            // With an empty list the new message simply goes on top.
                            if (owner.pendingMessages.size() > 0)
                            {
                                ItemState state = owner.findItemState(multiMessage);
                                Log.d("FeedNotificationController", "handleNotificationAdded - state: " + state);
                                // Exact duplicate: an index of -1 drops it; so does a match at the
                                // top with the same time. Each break leaves the whole switch, so
                                // listeners are not notified.
                                if (ItemState.DUPLICATE_ITEM == state)
                                {
                                    int index = owner.findDuplicateIndex(multiMessage);
                                    if (index == -1)
                                    {
                                        break;
                                    }
                                    if (index == 0)
                                    {
                                        // Same message already on top: nothing to do unless its time changed
                                        if (multiMessage.getTime() == owner.pendingMessages.get(index).getTime())
                                        {
                                            break;
                                        }
                                        // The top entry is replaced in place, so the list order is
                                        // unchanged.
                                        owner.pendingMessages.set(index, multiMessage);
                                        addToTop = false;
                                    }
                                    else
                                    {
                                        // A duplicate further down moves to the top. For example,
                                        // with [A, B, C] and a new copy of B, removing index 1
                                        // gives [A, C], and the insert below gives [B', A, C].
                                        owner.pendingMessages.remove(index);
                                        addToTop = true;
                                    }
                                }
                                else if (ItemState.DUPLICATE_ITEM_UPDATED_TITLE == state
                                        || ItemState.DUPLICATE_ITEM_UPDATED_CONTENT == state)
                                {
                                    int index = owner.findIndexByState(state, multiMessage);
                                    if (index == -1)
                                    {
                                        break;
                                    }
                                    // Same item with a changed title or content: a newer time
                                    // moves it to the top, and an equal time drops it.
                                    if (multiMessage.getTime() > owner.pendingMessages.get(index).getTime())
                                    {
                                        owner.pendingMessages.remove(index);
                                        addToTop = true;
                                    }
                                    else
                                    {
                                        if (multiMessage.getTime() == owner.pendingMessages.get(index).getTime())
                                        {
                                            break;
                                        }
                                        // An older time leaves the list untouched, yet the
                                        // listeners below are still called.
                                        addToTop = false;
                                    }
                                }
                                else
                                {
                                    addToTop = true;
                                }
                            }
                            else
                            {
                                addToTop = true;
                            }

                            if (addToTop)
                            {
                                owner.pendingMessages.add(0, multiMessage);
                            }

                            // The lock on mCallbacks keeps the listener list from changing during
                            // delivery. Each listener with a context wakes the screen and then
                            // gets the whole pending list object, not a copy.
                            synchronized (owner.mCallbacks)
                            {
                                for (NotificationListener listener : owner.mCallbacks)
                                {
                                    Context context = listener.getContext();
                                    if (context != null)
                                    {
                                        owner.wakeScreen(context);
                                    }
                                    listener.onMessagesUpdated(owner.pendingMessages);
                                }
                            }
                        }
                    }
                    break;
                }
                case 10001:
                    owner.onNotificationRemoved(message);
                    break;
                case 10002:
                    owner.onNotificationChanged(message);
            }
        }
    }
}
