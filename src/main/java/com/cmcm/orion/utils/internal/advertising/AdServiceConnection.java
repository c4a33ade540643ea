/*
 * Hands the binder from a service connection to a waiting thread through a blocking queue.
 */
package com.cmcm.orion.utils.internal.advertising;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class AdServiceConnection implements ServiceConnection {
    boolean consumed = false;
    final BlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>();

    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            // The queue is unbounded, so put does not block; if the thread is interrupted, the
            // binder is dropped.
            this.binderQueue.put(iBinder);
        } catch (InterruptedException e) {
        }
    }

    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
