/*
 * Handler bound to the given Looper, so posted tasks run on that thread.
 */
package com.elderix.sdk.ad;

import android.os.Handler;
import android.os.Looper;

/**
 * The campaign manager's handler on its worker thread.
 */
public final class CampaignHandler extends Handler {
    public CampaignHandler(Looper looper) {
        super(looper);
    }
}
