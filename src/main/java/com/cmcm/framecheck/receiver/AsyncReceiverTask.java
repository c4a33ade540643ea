/*
 * Wraps one broadcast's receiver, context and intent so that CMBaseReceiver's slow work,
 * onReceiveInterAsync, can run later on the ReceiverTaskThread worker instead of on the delivering
 * thread.
 */
package com.cmcm.framecheck.receiver;

import android.content.Context;
import android.content.Intent;

/**
 * 依赖于onReceiveInter,且需要耗时的才在该异步任务执行
 */
final class AsyncReceiverTask implements Runnable {
    private CMBaseReceiver receiver;
    private Context context;
    private Intent intent;

    AsyncReceiverTask(CMBaseReceiver receiver, Context context, Intent intent) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {
        receiver.onReceiveInterAsync(context, intent);
    }

}
