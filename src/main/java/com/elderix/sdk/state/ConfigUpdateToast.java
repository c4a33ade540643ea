package com.elderix.sdk.state;

import android.widget.Toast;

/**
 * ConfigUpdateToast describes the notification functionality of your app for
 * displaying short messages in the application's UI.
 * @exclude
 */
final class ConfigUpdateToast implements Runnable {
    
    private UpdateLog step;
    private UpdateStep flowType;

    ConfigUpdateToast(UpdateLog step, UpdateStep flowType) {
        this.step = step;
        this.flowType = flowType;
    }

    /**
     * Toast.makeText needs a Looper thread, so this should be posted to the main thread. The
     * message shows the flow type's name.
     */
    @Override
    public final void run() {
        Toast.makeText(
                this.step.owner.context.context,
                "Update config: " + this.flowType.toString(),
                Toast.LENGTH_SHORT).show();
    }

}
