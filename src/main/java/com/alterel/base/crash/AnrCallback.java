/*
 * Receives ANR notifications and forwards a random sample of them as "anr" tracking events, with
 * parameters built by the CrashHandler given to the constructor.
 */
package com.alterel.base.crash;

import com.alterel.base.crash.util.anr.AnrListener;

import java.util.Random;

final class AnrCallback implements AnrListener {
    private CrashHandler crashManager;

    AnrCallback(CrashHandler crashHandler) {
        this.crashManager = crashHandler;
    }

    @Override
    public final void onAnr(String str, long j) {
        // only a 5% sample of ANRs is reported
        if (new Random().nextInt(100) < 5) {
            // A new Random is made on each call; nextInt(100) returns 0 to 99, so only the values
            // 0 to 4 pass.
            CrashHandler.trackEvent("anr", this.crashManager.getAnrParam(str, j));
        }
    }
}
