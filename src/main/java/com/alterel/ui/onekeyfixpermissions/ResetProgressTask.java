/*
 * Task that only sets progress to zero, so its progress reads -1 before it runs and 0 after.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.content.Context;

public final class ResetProgressTask extends OneKeyBaseTask {
    public ResetProgressTask(Context context) {
        super(context);
    }

    @Override
    public final void doWork() {
        this.progress = 0.0f;
    }
}
