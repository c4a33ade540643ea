/*
 * Keeps an in-memory, newest-first list of notification messages and hands it to registered
 * listeners whenever it changes. onResult only spaces incoming updates at least 250 ms apart and
 * posts each one to mHandler. The package-private onNotificationChanged and onNotificationRemoved
 * do the list edits, first turning each IMessage into a KMultiMessage through toMultiMessage. A
 * change is classified with findItemState, and the matching entry is then found with
 * findDuplicateIndex or findIndexByState so it can be replaced, moved to the top or dropped. After
 * an accepted change, wakeScreen may turn the screen on.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

import com.cmcm.locker.sdk.notificationhelper.impl.context.NotificationProcessor;
import com.cmcm.locker.sdk.notificationhelper.impl.inter.IMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.inter.MessageCallback;
import com.cmcm.locker.sdk.notificationhelper.impl.model.KGmailMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.model.KMultiMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.model.KSimpleMultiMessage;
import com.ixvatra.security.AppContext;
import com.talvelor.screensaver.SharedInstanceHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 通知管理类
 */
public final class FeedNotificationController implements MessageCallback {
    /**
     * Listeners. Every access in this class holds the lock on this list itself, so registration
     * and dispatch cannot interleave.
     */
    public ArrayList<NotificationListener> mCallbacks = new ArrayList<>();
    /**
     * Newest first: additions always go to index 0.
     */
    public ArrayList<KMultiMessage> pendingMessages = new ArrayList<>();
    private static FeedNotificationController instance = null;
    /**
     * Created on the first wake and reused for every later wake.
     */
    private PowerManager.WakeLock wakeLock;
    private Handler mHandler = new NotificationHandler(this);
    /**
     * elapsedRealtime of the latest scheduled dispatch. It can lie in the future while dispatches
     * are being spaced out.
     */
    private long lastChangeTime = 0;
    /**
     * Set to true each time wakeScreen runs its screen-on path.
     */
    private AtomicBoolean screenOnPending = new AtomicBoolean(false);
    private FeedNotificationController(Context context) {
        // A null context falls back to AppContext. Only the application context is passed on to
        // NotificationProcessor.
        context = context == null ? AppContext.getContext() : context;
        NotificationProcessor.getInstance().onNotify(context.getApplicationContext(), this);
    }

    /**
     * The instance is created on the first call, so only the first context passed is ever used and
     * later arguments are ignored.
     */
    public static FeedNotificationController getInstance(Context context) {
        if (instance == null) {
            instance = new FeedNotificationController(context);
        }
        return instance;
    }

    /**
     * 添加回调
     */
    public final void addCallback(NotificationListener callback) {
        // Null and already-registered listeners are ignored, so each listener is called once per
        // event.
        synchronized (mCallbacks) {
            if (callback != null && !mCallbacks.contains(callback)) {
                mCallbacks.add(callback);
            }
        }
    }

    /**
     * Removes the pending entry whose id equals the message's id and reports the converted
     * incoming message with the index that entry had. Nothing happens and no listener runs when
     * the list is empty, conversion gives null or no id matches.
     */
    final void onNotificationRemoved(IMessage message) {
        if (message == null) {
            return;
        }

        Log.d("FeedNotificationController", "handleNotificationRemoved - before remove:" + pendingMessages.size());
        if (!pendingMessages.isEmpty()) {
            KMultiMessage multiMessage = toMultiMessage(message);
            if (multiMessage == null) {
                return;
            }

            boolean hasMessage = false;
            int position = 0;
            // position counts the entries before the first id match. If nothing matches, position
            // ends equal to the list size and hasMessage stays false.
            for (KMultiMessage localMessage : pendingMessages) {
                if (localMessage.getId() == message.getId()) {
                    hasMessage = true;
                    break;
                }
                position++;
            }

            if (!hasMessage) {
                return;
            }

            pendingMessages.remove(position);
            Log.d("FeedNotificationController", "handleNotificationRemoved - after remove:" + pendingMessages.size());

            synchronized (mCallbacks) {
                for (NotificationListener callback : mCallbacks) {
                    // position is the index the entry held before removal; for example, removing
                    // the third entry reports 2.
                    callback.onItemUpdated(multiMessage, position);
                }
            }
        }
    }

    /**
     * Merges a new or changed message into pendingMessages, then gives the whole list to every
     * listener.
     */
    final void onNotificationChanged(IMessage iMessage) {
        if (iMessage == null) {
            return;
        }
        Log.d("FeedNotificationController", "handleNotificationChanged");
        KMultiMessage newMessage = toMultiMessage(iMessage);
        if (newMessage == null) {
            return;
        }
        // false means the list was already edited in place, or the message is older than its
        // match, so it must not also be inserted at the top.
        boolean shouldAdd = true;
        ItemState state = ItemState.NEW_ITEM;
        // With an empty list findItemState is skipped and the message is simply inserted.
        if (pendingMessages.size() > 0) {
            state = findItemState(newMessage);
            Log.d("FeedNotificationController", "handleNotificationChanged - state: " + state);
            if (ItemState.DUPLICATE_ITEM == state) {
                // 消息一模一样
                int index = findDuplicateIndex(newMessage);
                // An identical message that findDuplicateIndex cannot place is dropped with no
                // callback.
                if (index == -1) {
                    return;
                }
                // At index 0 the entry is replaced in place. Anywhere else it is removed here and
                // re-added at the top below, which moves it to newest.
                if (index == 0) {
                    // 顶部的一模一样的消息
                    KMultiMessage oldMessage = pendingMessages.get(index);
                    // The same top entry with the same time is a repeat post: nothing changes and
                    // no listener runs.
                    if (newMessage.getTime() == oldMessage.getTime()) {
                        return;
                    } else {
                        pendingMessages.set(index, newMessage);
                        shouldAdd = false;
                    }
                } else {
                    // 中间过程的消息
                    pendingMessages.remove(index);
                }
            } else if (ItemState.DUPLICATE_ITEM_UPDATED_TITLE == state
                    || ItemState.DUPLICATE_ITEM_UPDATED_CONTENT == state) {
                // findIndexByState matches by title or content alone, regardless of package, and
                // takes the first hit.
                int index = findIndexByState(state, newMessage);
                if (index == -1) {
                    return;
                }
                // If the new message is newer, the old entry is removed so the new one is re-added
                // on top. At the same time it is ignored entirely. If older, the list stays as it
                // is, but listeners are still notified.
                if (newMessage.getTime() > pendingMessages.get(index).getTime()) {
                    pendingMessages.remove(index);
                } else if (newMessage.getTime() == pendingMessages.get(index).getTime()) {
                    return;
                } else {
                    shouldAdd = false;
                }
            }
        }
        if (shouldAdd) {
            pendingMessages.add(0, newMessage);
        }

        // Listeners receive the live pendingMessages list, not a copy. wakeScreen runs for each
        // listener that has a context.
        synchronized (mCallbacks) {
            for (NotificationListener callback : mCallbacks) {
                Context context = callback.getContext();
                if (context != null) {
                    wakeScreen(context);
                }
                callback.onMessagesCleared(pendingMessages);
            }
        }
    }

    /**
     * 查找消息状态
     */
    final ItemState findItemState(KMultiMessage newMessage) {
        // NO_ITEM is returned only for an empty list, and onNotificationChanged never calls this
        // with one.
        if (pendingMessages.size() == 0) {
            return ItemState.NO_ITEM;
        }
        // The first same-package entry whose title or content equals the new message decides the
        // result. Same-package entries that match neither are passed over.
        for (KMultiMessage message : pendingMessages) {
            if (message.getPackageName().equals(newMessage.getPackageName())) {
                if (message.getTitle().equals(newMessage.getTitle())) {
                    // Same title: a newer message gives UPDATED_TITLE. Otherwise, equal content or
                    // equal time gives UPDATED_CONTENT, else DUPLICATE_ITEM. For example, stored
                    // time 100 and new time 200 give UPDATED_TITLE even if the content differs.
                    return message.getTime() < newMessage.getTime() ? ItemState.DUPLICATE_ITEM_UPDATED_TITLE : (message
                            .getContent().equals(newMessage.getContent()) || message.getTime() == newMessage.getTime()) ? ItemState.DUPLICATE_ITEM_UPDATED_CONTENT
                            : ItemState.DUPLICATE_ITEM;
                } else if (message.getContent().equals(newMessage.getContent())) {
                    // Titles differ here, so the first test is always false: a newer message gives
                    // UPDATED_CONTENT, and an older or same-time one gives DUPLICATE_ITEM.
                    return message.getTitle().equals(newMessage.getTitle()) ? ItemState.DUPLICATE_ITEM : message
                            .getTime() < newMessage.getTime() ? ItemState.DUPLICATE_ITEM_UPDATED_CONTENT : ItemState.DUPLICATE_ITEM;
                }
            }
        }
        // No same-package entry shared a title or content.
        return ItemState.NEW_ITEM;
    }

    /**
     * 查找消息在pendingMessages中的索引位置
     */
    final int findDuplicateIndex(KMultiMessage newMessage) {
        // Returns the index of the first entry for which isSameMessage is true, or -1 if none
        // matches.
        boolean flag = false;
        int i = -1;
        int result = -1;
        for (KMultiMessage message : pendingMessages) {
            i++;
            // Duplicates are decided by KMultiMessage.isSameMessage here, not by findItemState's
            // title and content checks.
            if (!message.isSameMessage(newMessage)) {
                continue;
            }
            flag = true;
            break;
        }
        if (flag) {
            result = i;
        }
        return result;
    }

    /**
     * 查找消息状态在pendingMessages中的索引位置
     */
    final int findIndexByState(ItemState state, KMultiMessage newMessage) {
        boolean flag = false;
        int i = -1;
        int result = -1;
        for (KMultiMessage message : pendingMessages) {
            i++;
            // Any other state never matches, so the result is -1.
            if (state == ItemState.DUPLICATE_ITEM_UPDATED_TITLE) {
                if (message.getTitle().equals(newMessage.getTitle())) {
                    flag = true;
                    break;
                }
            } else if (state == ItemState.DUPLICATE_ITEM_UPDATED_CONTENT) {
                if (message.getContent().equals(newMessage.getContent())) {
                    flag = true;
                    break;
                }
            }
        }
        if (flag) {
            result = i;
        }
        return result;
    }

    /**
     * A KMultiMessage passes through unchanged; every other message is wrapped in a new
     * KSimpleMultiMessage.
     */
    static KMultiMessage toMultiMessage(final IMessage message) {
        if (message instanceof KMultiMessage) {
            return (KMultiMessage) message;
        } else if (message instanceof KGmailMessage) {
            List<String> contentTexts = ((KGmailMessage) message).getLines();
            // Gmail lines need at least three entries: index 2 becomes the title and index 1 the
            // content. With fewer lines the message is wrapped as is.
            if (contentTexts.size() < 3) {
                return new KSimpleMultiMessage(message);
            }
            String contentTitle = contentTexts.get(2);
            String contentText = contentTexts.get(1);
            Log.d("FeedNotificationController", "from:" + contentText + ",subject:" + contentTitle + ",\n contentTexts:" + contentTexts);
            String title = (contentTitle != null && !contentTitle.isEmpty()) ? contentTitle : contentTexts.get(0);
            // Title and content are written back onto the original message before it is wrapped.
            message.setTitle(title);
            message.setContent(contentText);
            return new KSimpleMultiMessage(message);
        } else {
            return new KSimpleMultiMessage(message);
        }
    }

    @Override
    public final synchronized void onResult(int status, IMessage message) {
        Log.d("FeedNotificationController", "onChange() title=" + message.getTitle() + ", type=" + status + ", package=" + message.getPackageName());
        // synchronized keeps lastChangeTime consistent across calling threads. Example: last slot
        // 1000 and now 1100 give a delay of 150 and a next slot of 1250. Another call at 1150 then
        // sees 1150 - 1250 = -100, so the delay is 350 and the slot is 1500.
        long delay = 0;
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastChangeTime < 250) {
            delay = 250 - (currentTime - lastChangeTime);
        }
        lastChangeTime = currentTime + delay;
        // Status 1, -1 and 0 each post a distinct what code with the message. Any other status
        // posts nothing, though lastChangeTime has already advanced.
        switch (status) {
            case 1:
                mHandler.sendMessageDelayed(mHandler.obtainMessage(10000, message), delay);
                break;
            case -1:
                mHandler.sendMessageDelayed(mHandler.obtainMessage(10001, message), delay);
                break;
            case 0:
                mHandler.sendMessageDelayed(mHandler.obtainMessage(10002, message), delay);
                break;
        }
    }

    /**
     * 唤醒屏幕
     */
    final void wakeScreen(Context context) {
        // Acts only when the cover options are both looping and reversed; otherwise the call does
        // nothing.
        boolean looping = SharedInstanceHolder.getInstance().getCoverOptions().isLooping();
        if (looping) {
            boolean reversed = SharedInstanceHolder.getInstance().getCoverOptions().isReversed();
            if (reversed) {
                AutoScreenOn.setMessage();
                Context applicationContext = context.getApplicationContext();
                try {
                    // The wake lock is built once from the application context and reused
                    // afterwards.
                    if (wakeLock == null) {
                        PowerManager pm = (PowerManager) applicationContext.getSystemService(Context.POWER_SERVICE);
                        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "FeedNotificationController");
                    }
                    if (!wakeLock.isHeld()) {
                        // Timed acquire: the lock releases itself after 3000 ms, so nothing here
                        // releases it.
                        wakeLock.acquire(3000);
                    }
                } catch (Exception e) {
                    Log.w("FeedNotificationController", Log.getStackTraceString(e));
                }
                // These run even when building or acquiring the wake lock threw, since the
                // exception is only logged.
                ScreenOnReason.setMessage();
                screenOnPending.set(true);
            }
        }
    }
}
