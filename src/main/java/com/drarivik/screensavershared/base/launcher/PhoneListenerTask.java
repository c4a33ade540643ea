/*
 * Runs on its own thread: it gives that thread a Looper, registers a CallStateListener for
 * call-state changes, then blocks in Looper.loop so the callbacks are delivered on it.
 */
package com.drarivik.screensavershared.base.launcher;

import android.content.Context;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ixvatra.security.AppContext;

final class PhoneListenerTask implements Runnable {

    @Override
    public void run() {
        // prepare must come before listen, because the listener's callbacks need a Looper on this
        // thread.
        Looper.prepare();
        TelephonyManager tm = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(new CallStateListener(), PhoneStateListener.LISTEN_CALL_STATE);
        Looper.loop();
    }
}
