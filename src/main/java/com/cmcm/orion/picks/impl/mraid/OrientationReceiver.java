package com.cmcm.orion.picks.impl.mraid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

/**
 * Requests a layout update when a configuration-change broadcast arrives with a new display
 * rotation. Nothing happens until the owner sets mContext.
 */
final class OrientationReceiver extends BroadcastReceiver {
    Context mContext;
    private MraidHost host;
    /**
     * Starts at -1, which matches no rotation, so the first broadcast always triggers an update.
     */
    private int lastRotation = -1;

    OrientationReceiver(MraidHost mraidHost) {
        this.host = mraidHost;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (this.mContext != null && "android.intent.action.CONFIGURATION_CHANGED".equals(intent.getAction())) {
            int rotation = ((WindowManager) this.host.mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
            if (rotation != this.lastRotation) {
                this.lastRotation = rotation;
                // A null task means only the layout update runs, with no follow-up.
                this.host.postLayoutTask(null);
            }
        }
    }
}
