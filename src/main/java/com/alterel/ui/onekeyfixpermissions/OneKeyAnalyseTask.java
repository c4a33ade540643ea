/*
 * Runs the optimizer scan on the task thread and reports its outcome as progress. doWork resets
 * the shared optimizer, registers a callback and blocks on lock until that callback flags
 * completion. getProgress then copies the optimizer's list, or placeholders while the scan is
 * unfinished, into appList and returns its size.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.content.Context;
import android.util.Log;

import com.talvelor.optimize.AppItem;
import com.talvelor.optimize.OptimizeManager;

import java.util.ArrayList;
import java.util.List;

public final class OneKeyAnalyseTask extends OneKeyBaseTask {
    public List<AppItem> appList = new ArrayList();
    boolean analyseDone = false;
    private boolean initialized = false;
    /**
     * Monitor shared with AnalyseCallback; it guards analyseDone and carries the wake-up.
     */
    Object lock = new Object();

    public OneKeyAnalyseTask(Context context) {
        super(context);
        this.initialized = true;
    }

    // Starts the scan and blocks until the callback reports the result.
    @Override
    public final void doWork() {
        synchronized (this.lock) {
            this.analyseDone = false;
            OptimizeManager.getInstance(this.mContext).reset();
            OptimizeManager.getInstance(this.mContext).addListener(new AnalyseCallback(this));
            try {
                // If the callback runs on this thread inside addListener, the reentrant lock lets
                // it set the flag first, and this check avoids waiting for a notify that already
                // happened.
                if (!this.analyseDone) {
                    this.lock.wait();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final float getProgress() {
        List arrayList;
        OptimizeManager instance = OptimizeManager.getInstance(this.mContext);
        if (instance.scanStatus != 2) {
            // Scan not finished: fill the list with placeholder entries.
            arrayList = new ArrayList();
            int drainingCount = instance.getDrainingCount();
            for (int i = 0; i < drainingCount; i++) {
                arrayList.add(new AppItem(instance.mContext, "com.chargingmaster.fake_" + i));
            }
        } else {
            arrayList = instance.appList;
        }
        this.appList = arrayList;
        if (this.appList == null) {
            Log.i("OneKeyAnalyseTask", "getAnalyseResult(), mAppList is null!");
            this.progress = 7.0f;
        } else {
            this.progress = (float) this.appList.size();
        }
        return this.progress;
    }

    public final boolean containsFakeApp() {
        // Progress still at the default means getProgress has not run, because a list size or the
        // fallback of 7 is never negative. For example, three real items give progress 3, and the
        // loop then returns false.
        if (!this.initialized || this.progress == defaultProgress) {
            return true;
        }
        for (AppItem appItem : this.appList) {
            if (appItem.packageName != null && appItem.packageName.contains("com.chargingmaster.fake_")) {
                return true;
            }
        }
        return false;
    }
}
