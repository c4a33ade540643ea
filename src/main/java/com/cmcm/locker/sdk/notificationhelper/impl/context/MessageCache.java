/*
 * Holds dispatched notification messages in two indexes, one by message type and one by a string
 * key built from package name, id and context. Both indexes are guarded by a single static lock
 * shared across all instances. Writers in this package, such as NotificationProcessor, take that
 * lock and fill both maps directly. removeByKey drops a key's messages from both indexes and
 * recycles their bitmaps, while contains2 and isSuperseded answer duplicate checks against the
 * by-type index.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.context;

import android.graphics.Bitmap;

import com.cmcm.locker.sdk.notificationhelper.impl.inter.IMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.model.KAbstractMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class MessageCache {
    /**
     * Static, so every MessageCache instance contends on the same lock. It is reentrant, so a
     * thread already holding it may call these methods without blocking itself.
     */
    static final Lock lock = new ReentrantLock();
    /**
     * Package-visible so callers in this package can populate the maps while holding lock.
     */
    final Map<Integer, Set<IMessage>> messagesByType = new HashMap<Integer, Set<IMessage>>();
    final Map<String, Set<IMessage>> messagesByKey = new HashMap<String, Set<IMessage>>();

    /**
     * Example: ("com.app", 7, "tag") gives "com.app##7##tag"; a null part is written as "null" by
     * string concatenation.
     */
    public static String buildKey(String packageName, long messageId, String cxt) {
        return packageName + "##" + messageId + "##" + cxt;
    }

    /**
     * Returns the removed set, or null if the key was absent. Before returning, it takes each
     * message out of its type set and recycles its bitmap, so callers must not draw those bitmaps
     * afterwards.
     */
    public final Set<IMessage> removeByKey(String key) {
        if (key == null) {
            return null;
        }

        lock.lock();
        try {

            Set<IMessage> messages = null;
            // containsKey is tested rather than the value, so a key mapped to null is still
            // removed.
            if (messagesByKey.containsKey(key)) {
                messages = messagesByKey.get(key);
                if (messages != null && messages.size() > 0) {
                    for (IMessage message : messages) {
                        if (message == null) {
                            continue;
                        }
                        if (messagesByType.containsKey(message.getType())) {
                            Set<IMessage> tmp = messagesByType.get(message.getType());
                            if (tmp != null && tmp.size() > 0) {
                                tmp.remove(message);
                            }
                        }
                        Bitmap bitmap = message.getBitmap();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                }
                messagesByKey.remove(key);
            }
            return messages;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Exact-membership test in the type index, using the set's equality rules for IMessage.
     */
    public final boolean contains2(IMessage message) {
        if (message == null) {
            return false;
        }

        lock.lock();
        try {
            if (!messagesByType.containsKey(message.getType())) {
                return false;
            }

            Set<IMessage> messages = messagesByType.get(message.getType());
            return messages.contains(message);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Walks the type's set from its last element backwards. With the insertion-ordered sets
     * NotificationProcessor stores, this finds the newest cached message for which
     * isSameMessage(message) holds. The answer is then whether the new message also matches that
     * one in the reverse direction.
     */
    public final boolean isSuperseded(IMessage message) {
        // Null and non-KAbstractMessage inputs are never reported as superseded.
        if (!(message instanceof KAbstractMessage)) {
            return false;
        }

        lock.lock();
        try {
            Set<IMessage> messages;
            if (messagesByType.containsKey(message.getType())) {
                messages = messagesByType.get(message.getType());
            } else {
                return false;
            }

            if (messages.size() > 0) {
                IMessage candidateOld = null;
                // Copying to an array allows walking backwards, which a Set iterator cannot do.
                Object[] objects = messages.toArray();
                for (int i = objects.length - 1; i >= 0; i--) {
                    Object object = objects[i];
                    if ((object instanceof KAbstractMessage) && ((KAbstractMessage) object).isSameMessage(message)) {
                        candidateOld = (KAbstractMessage) object;
                        break;
                    }
                }
                if (candidateOld != null) {
                    return ((KAbstractMessage) message).isSameMessage(candidateOld);
                }
            }

            return false;
        } finally {
            lock.unlock();
        }
    }

}
