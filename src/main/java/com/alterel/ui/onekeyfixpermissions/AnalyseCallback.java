/*
 * Wakes the analyse task once the optimizer reports its result, by flagging completion and
 * notifying while holding the task's own lock.
 */
package com.alterel.ui.onekeyfixpermissions;

import com.talvelor.optimize.AppItem;
import com.talvelor.optimize.OptimizeListener;

import java.util.ArrayList;

final class AnalyseCallback implements OptimizeListener {
    private OneKeyAnalyseTask owner;

    AnalyseCallback(OneKeyAnalyseTask t) {
        this.owner = t;
    }

    @Override
    public final void onResult(ArrayList<AppItem> arrayList) {
        synchronized (this.owner.lock) {
            // Setting the flag while holding the lock lets doWork skip its wait if this runs
            // before doWork blocks.
            this.owner.analyseDone = true;
            try {
                this.owner.lock.notifyAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
