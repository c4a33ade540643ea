/*
 * Shared message callback reached through getInstance; its result hook takes an error code and a
 * message and does nothing with them.
 */
package com.talvelor.cover.data;

import com.cmcm.locker.sdk.notificationhelper.impl.inter.IMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.inter.MessageCallback;

/**
 * 广告Message分发器
 */
public class AdMessageDispatcher implements MessageCallback {

    static {
        AdMessageDispatcher.class.getSimpleName();
    }

    AdMessageDispatcher() {
    }

    /**
     * Returns the object created by DispatcherHolder's static field, so all callers share one
     * instance.
     */
    public static AdMessageDispatcher getInstance() {
        return DispatcherHolder.instance;
    }

    @Override
    public final synchronized void onResult(int errorCode, IMessage result) {
    }
}
