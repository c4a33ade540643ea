/*
 * Base for background work steps: run lowers the thread to background priority, then calls the
 * subclass's doWork, whose result is exposed through progress.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.content.Context;
import android.os.Process;

public abstract class OneKeyBaseTask implements Runnable {
    public static float defaultProgress = -1.0f;
    protected float progress = defaultProgress;
    protected Context mContext;

    protected abstract void doWork();

    public OneKeyBaseTask(Context context) {
        this.mContext = context;
    }

    @Override
    public void run() {
        // 10 is Android's background thread priority, so this work yields to the UI thread.
        Process.setThreadPriority(10);
        doWork();
    }

    public float getProgress() {
        return this.progress;
    }
}
