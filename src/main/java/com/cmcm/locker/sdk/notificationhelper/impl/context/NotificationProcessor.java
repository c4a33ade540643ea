/*
 * Singleton that turns posted notifications into parsed messages and dispatches the new ones, and
 * dispatches removals for cached messages when notifications go away. On posting, the package name
 * picks a message class through MessageClassResolver, and a fresh instance parses the notification
 * into messages. Each message is filtered for validity, exact duplicates and being superseded,
 * then dispatched with its unit count and recorded in the MessageCache under its type and a
 * package-id-tag key. On removal, the same key form looks up cached messages, which are dispatched
 * with type -1. RuntimeExceptions are printed and swallowed per message or notification.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.context;

import android.annotation.TargetApi;
import android.os.Build;

import com.cmcm.locker.sdk.notificationhelper.impl.inter.IMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.inter.NotificationDispatcher;
import com.cmcm.locker.sdk.notificationhelper.impl.inter.NotificationInfo;
import com.cmcm.locker.sdk.notificationhelper.impl.model.KAbstractNotificationMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.model.KAsusSmsMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.model.KFringMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.model.KHangoutsMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.model.KJaumoMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.model.KSamsungSmsMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.model.KSkypeMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.model.KSonySmsMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.model.KTangoMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.model.KTwitterMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.model.KXiaomiMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.model.KZaloMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.model.KZelloMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class NotificationProcessor extends NotificationHandlerBase implements NotificationDispatcher {
    /**
     * Packages whose resolved class is in this set return early in onNotificationRemoved, so their
     * cached entries are neither cleared nor reported there.
     */
    private static final Set<Class<? extends KAbstractNotificationMessage>> MESSAGE_CLASSES;
    /**
     * Packages whose removals are ignored; posting does not consult this set.
     */
    private static final Set<String> IGNORED_PACKAGES;

    static {
        Set<String> tmp = new HashSet<String>();
        tmp.add("com.android.server.telecom");
        tmp.add("com.vkontakte.android");
        IGNORED_PACKAGES = Collections.unmodifiableSet(tmp);

        Set<Class<? extends KAbstractNotificationMessage>> tmp2 = new HashSet<Class<? extends KAbstractNotificationMessage>>();
        tmp2.add(KHangoutsMessage.class);
        tmp2.add(KSamsungSmsMessage.class);
        tmp2.add(KJaumoMessage.class);
        tmp2.add(KSonySmsMessage.class);
        tmp2.add(KTwitterMessage.class);
        tmp2.add(KXiaomiMessage.class);
        tmp2.add(KSkypeMessage.class);
        tmp2.add(KTangoMessage.class);
        tmp2.add(KZelloMessage.class);
        tmp2.add(KZaloMessage.class);
        tmp2.add(KAsusSmsMessage.class);
        tmp2.add(KFringMessage.class);
        MESSAGE_CLASSES = Collections.unmodifiableSet(tmp2);
    }
    /**
     * Created once in the private constructor, so all calls share one cache through the singleton.
     */
    private MessageCache cache = null;

    private NotificationProcessor() {
        cache = new MessageCache();
    }

    /**
     * Holder idiom: the JVM initialises InstanceHolder on the first call, so the instance is
     * created lazily and once without explicit locking.
     */
    public static NotificationProcessor getInstance(){
        return com.cmcm.locker.sdk.notificationhelper.impl.context.NotificationProcessor.InstanceHolder.INSTANCE;
    }
    private static class InstanceHolder {
        private static final NotificationProcessor INSTANCE = new NotificationProcessor();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected final void onNotificationPosted(NotificationInfo sbn) {
        // Notifications without content or a package name produce nothing.
        if (sbn == null || sbn.getNotification() == null || sbn.getPackageName() == null) {
            return;
        }

        List<KAbstractNotificationMessage> messages = parseMessages(sbn);
        if (messages == null || messages.size() == 0) {
            return;
        }

        // Despite its name, this collects the first message of each isSameMessage group seen so
        // far in this notification; later matches are marked not unique.
        List<KAbstractNotificationMessage> skipped = new ArrayList<KAbstractNotificationMessage>();
        for (KAbstractNotificationMessage message : messages) {
            // Messages flagged by the parser are neither dispatched nor counted toward uniqueness.
            if (message.mFlagged) {
                // skip
                continue;
            }

            // first message of its kind in this notification
            boolean unique = true;
            for (KAbstractNotificationMessage tmp : skipped) {
                if (tmp.isSameMessage(message)) {
                    unique = false;
                    break;
                }
            }
            if (unique) {
                skipped.add(message);
            }

            // Filters run in order: invalid messages, then exact copies already cached, then, only
            // for the first single-unit message of its group, older cached messages of the same
            // type. Example: if a notification parses into matching single-unit messages A and B,
            // only A gets the isSuperseded check, and B is dispatched unless it is invalid or
            // already cached.
            try {
                boolean result = true;
                if (!message.isValid()) {
                    result = false;
                } else if (cache.contains2(message)) {
                    result = false;
                } else if (unique) {
                    int unitCount = message.getUnitCount();
                    if (unitCount == 1) {
                        if (cache.isSuperseded(message)) {
                            result = false;
                        }
                    }
                }

                if (result) {
                    // The unit count is passed as the dispatch type, while removals use -1.
                    // Dispatch happens before caching, so a listener that throws leaves the
                    // message uncached and the catch below prints the exception.
                    dispatch(message.getUnitCount(), message);

                    // store the message by type and by notification key
                    if (message != null) {
                        // Both maps are written under the shared cache lock, the same one that
                        // removeByKey and the lookups take.
                        MessageCache.lock.lock();
                        try {
                            if (!cache.messagesByType.containsKey(message.getType())) {
                                // LinkedHashSet keeps insertion order, which isSuperseded relies
                                // on to meet the newest match first.
                                cache.messagesByType.put(message.getType(), new LinkedHashSet<IMessage>());
                            }
                            cache.messagesByType.get(message.getType()).add(message);
                            String key;
                            if (message == null) {
                                key = "";
                            } else {
                                // Built from the message's package name, id and tag.
                                // onNotificationRemoved builds its key from the notification's
                                // package name, id and tag, and only an exact string match clears
                                // these entries.
                                key = MessageCache.buildKey(message.getPackageName(), message.getId(), message.getTag());
                            }
                            if (!cache.messagesByKey.containsKey(key)) {
                                cache.messagesByKey.put(key, new HashSet<IMessage>());
                            }
                            cache.messagesByKey.get(key).add(message);
                        } finally {
                            MessageCache.lock.unlock();
                        }
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected final void onNotificationRemoved(NotificationInfo sbn) {
        if (sbn == null || sbn.getNotification() == null || sbn.getPackageName() == null) {
            return;
        }

        // Returns early for packages with no message class, ignored packages, and packages whose
        // class is in MESSAGE_CLASSES.
        Class<?> msgClass = MessageClassResolver.getMessageClass(sbn.getPackageName());
        if (IGNORED_PACKAGES.contains(sbn.getPackageName()) || msgClass == null || MESSAGE_CLASSES.contains(msgClass)) {
            return;
        }

        try {
            String key = MessageCache.buildKey(sbn.getPackageName(), sbn.getId(), sbn.getTag());
            Set<IMessage> messages = cache.removeByKey(key);
            if (messages != null && messages.size() > 0) {
                for (IMessage message : messages) {
                    if (message == null) {
                        continue;
                    }
                    // Each cached message under the key is dispatched with type -1 to tell
                    // listeners it is gone; removeByKey has already recycled its bitmap.
                    dispatch(-1, message);

                }
            }

        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }


    /**
     * Never returns null: a missing notification, an unresolvable class, or a failure in creation
     * or parsing all give an empty list.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static List<KAbstractNotificationMessage> parseMessages(NotificationInfo sbn) {

        if (sbn == null || sbn.getNotification() == null) {
            return new ArrayList<KAbstractNotificationMessage>();
        }

        KAbstractNotificationMessage message = null;
        try {
            // A new instance is created per notification and serves only as the parser; the
            // messages it returns are what get dispatched.
            message = createMessage(sbn.getPackageName());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        if (message == null) {
            return new ArrayList<KAbstractNotificationMessage>();
        }

        List<KAbstractNotificationMessage> result = null;
        try {
            result = message.parseNotification(sbn);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (result == null) {
            result = new ArrayList<KAbstractNotificationMessage>();
        }
        return result;
    }

    /**
     * Instantiates the resolved class reflectively through its no-argument constructor. If that
     * class is not a KAbstractNotificationMessage, the cast throws ClassCastException, a
     * RuntimeException that parseMessages catches.
     */
    private static KAbstractNotificationMessage createMessage(String packageName) {
        Class<?> clazz = MessageClassResolver.getMessageClass(packageName);
        if (clazz != null) {
            try {
                return (KAbstractNotificationMessage) clazz.newInstance();
            } catch (InstantiationException e) {
                // skip
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                // skip
                e.printStackTrace();
            }
        }

        return null;
    }
}
