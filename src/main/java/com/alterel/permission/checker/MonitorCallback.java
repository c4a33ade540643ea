/*
 * Connects the monitor to its checker: isFinished polls isPermissionGranted on the monitor thread,
 * and onFinished tears down the shared monitor and posts the result to the main thread.
 */
package com.alterel.permission.checker;

import android.os.Handler;

import com.alterel.AppInitializer;
import com.alterel.permission.MonitorListener;

final class MonitorCallback implements MonitorListener {

    final BaseChecker checker;

    MonitorCallback(BaseChecker checker) {
        this.checker = checker;
    }

    @Override
    public final boolean isFinished() {
        if (checker.contextRef.get() == null) {
            return true;
        }
        return checker.isPermissionGranted();
    }

    @Override
    public final void onFinished(boolean bTimeout) {
        checker.onFinish();
        if (checker.sMonitor != null) {
            checker.sMonitor.onDestroy();
            checker.sMonitor = null;
        }
        // No result is delivered when check never set a callback or when the context has been
        // collected.
        if (checker.callback != null && checker.contextRef.get() != null) {
            new Handler(AppInitializer.getContext().getMainLooper())
                    .post(new ResultNotifyTask(this, bTimeout));
        }
    }
}
