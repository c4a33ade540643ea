/*
 * Keeps a list of MessageCallback listeners and forwards each message to all of them in
 * registration order. Registering also stores the context in a static field that getContext
 * exposes. The static lock serialises registration and dispatch across all instances, so listeners
 * run while it is held.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.context;

import android.content.Context;

import com.cmcm.locker.sdk.notificationhelper.impl.inter.IMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.inter.MessageCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class NotificationDispatcher {
    static final String TAG = NotificationDispatcher.class.getSimpleName();

    /**
     * Duplicate registrations are ignored by the contains check, which uses the listener's equals.
     */
    private final List<MessageCallback> listeners = new ArrayList<MessageCallback>();

    private static final Lock lock = new ReentrantLock();


    /**
     * Overwritten by each register call, so it holds the most recently passed context; it is null
     * until the first registration.
     */
    private static Context mContext = null;

    public final void register(Context context, MessageCallback listener) {

        lock.lock();
        try {
            mContext = context;
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        } finally {
            lock.unlock();
        }
    }

    public static final Context getContext() {
        return mContext;
    }

    /**
     * Listeners run on the caller's thread under the lock. A listener that throws stops the
     * remaining ones, and the exception reaches the caller once the lock is released; otherwise
     * the result is true.
     */
    protected final boolean dispatch(int type, IMessage message) {
        lock.lock();
        try {
            for (MessageCallback listener : listeners) {
                listener.onResult(type, message);
            }
        } finally {
            lock.unlock();
        }
        return true;
    }
}
