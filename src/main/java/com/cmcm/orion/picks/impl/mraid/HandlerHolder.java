package com.cmcm.orion.picks.impl.mraid;

import android.os.Handler;

/**
 * Pairs a ViewHolder with a Handler tied to the creating thread's Looper.
 */
final class HandlerHolder {
    ViewHolder delegate;
    final Handler mHandler = new Handler();
}
