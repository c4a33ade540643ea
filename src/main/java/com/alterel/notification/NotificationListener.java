/*
 * Keeps NotificationListenerHolder pointed at the live service: the reference is set in onCreate
 * and on every start command and cleared in onDestroy. Each event reaches NotificationProcessor
 * first and the holder's callback second, so the callback runs after the processor has seen the
 * notification. On API 24 and 25 attachBaseContext rewires the inherited Handler's looper and
 * queue by reflection onto a thread this class starts.
 */
package com.alterel.notification;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.cmcm.locker.sdk.notificationhelper.impl.context.NotificationProcessor;
import com.drarivik.screensavernew3.feed.notification.NotificationListenerHolder;

import java.lang.reflect.Field;

/**
 * Listens for posted and removed notifications and forwards them to the messaging-app parser
 * (NotificationProcessor) and to the callback held by NotificationListenerHolder. Before
 * Build.VERSION_CODES.N this is the only setup path, because
 * the handler redirect applies only to API 24 and 25.
 */
@TargetApi(18)
public final class NotificationListener extends NotificationListenerService {
    /**
     * Supplies the looper for the service's handler on API 24 and 25; it is not created on other
     * versions.
     */
    private HandlerThread handlerThread;
    /**
     * The service's inherited handler, read by reflection so its looper and queue can be replaced.
     */
    private Handler mHandler;

    @Override // android.app.Service
    public final void onCreate() {
        super.onCreate();
        NotificationListenerHolder.getInstance().setListenerService(this);
    }

    @Override // android.app.Service
    public final int onStartCommand(Intent intent, int flags, int startId) {
        int result = super.onStartCommand(intent, flags, startId);
        // Repeating the registration keeps the holder pointed at this instance on every start
        // request as well as on creation.
        NotificationListenerHolder.getInstance().setListenerService(this);
        return result;
    }

    @Override // android.app.Service
    public final void onDestroy() {
        super.onDestroy();
        // Cleared so the holder stops handing out a destroyed service.
        NotificationListenerHolder.getInstance().setListenerService(null);
    }

    @Override // android.service.notification.NotificationListenerService
    public final void onNotificationPosted(StatusBarNotification statusBarNotification) {
        // The processor is called before the null check; the holder's callback only gets non-null
        // notifications, and only while a listener is set.
        NotificationProcessor.getInstance().notifyPosted(statusBarNotification);
        NotificationListenerHolder holder = NotificationListenerHolder.getInstance();
        if (statusBarNotification != null && holder.notificationListener != null) {
            holder.notificationListener.onNotificationChanged(NotificationListenerHolder.toNotificationInfo(statusBarNotification));
        }
    }

    @Override // android.service.notification.NotificationListenerService
    public final void onNotificationRemoved(StatusBarNotification statusBarNotification) {
        NotificationProcessor.getInstance().notifyRemoved(statusBarNotification);
        NotificationListenerHolder holder = NotificationListenerHolder.getInstance();
        if (statusBarNotification != null && holder.notificationListener != null) {
            // Only the notification id is passed, so the callback matches removals by id alone.
            holder.notificationListener.onNotificationRemoved(statusBarNotification.getId());
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override // android.content.ContextWrapper
    protected final void attachBaseContext(Context paramContext) {
        // On API 24 and 25 the service's internal handler is moved onto a dedicated thread
        if (Build.VERSION.SDK_INT == 24 || Build.VERSION.SDK_INT == 25) {
            handlerThread = new HandlerThread("NotificationListenerThread");
            // The thread must be running before getLooper, which returns null for a thread that
            // has not started.
            handlerThread.start();
            super.attachBaseContext(paramContext);
            try {
                Field mHandlerField = NotificationListenerService.class.getDeclaredField("mHandler");//声明mHandler属性对象
                mHandlerField.setAccessible(true);
                this.mHandler = (Handler)mHandlerField.get(this);
                // Handler enqueues through its mQueue field, so the queue is replaced along with
                // the looper; otherwise messages would still go to the original queue.
                setField(this.mHandler, Handler.class, "mLooper", this.handlerThread.getLooper());
                setField(this.mHandler, Handler.class, "mQueue", this.handlerThread.getLooper().getQueue());
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            super.attachBaseContext(paramContext);
        }
    }

    /**
     * Sets a declared field of cls on target, bypassing access checks; lookup and access failures
     * go to the caller.
     */
    private static void setField(Object target, Class<?> cls, String fieldName, Object value) throws IllegalAccessException,
            NoSuchFieldException {
        Field localField = cls.getDeclaredField(fieldName);
        localField.setAccessible(true);
        localField.set(target, value);
    }
}
