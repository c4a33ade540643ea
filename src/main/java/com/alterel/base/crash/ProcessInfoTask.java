/*
 * Sets CrashHandler.channel from the dependence and calls CrashHandler.initImei() on a background
 * thread; any exception sets channel to an empty string. The constructor argument is not kept.
 */
package com.alterel.base.crash;

import android.os.AsyncTask;

final class ProcessInfoTask extends AsyncTask {
    ProcessInfoTask(CrashHandler crashHandler) {
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return loadProcessInfo();
    }

    private static Void loadProcessInfo() {
        try {
            CrashHandler.channel = CrashHandler.dependence.getChannelId();
            CrashHandler.initImei();
        } catch (Exception e) {
            CrashHandler.channel = "";
        }
        return null;
    }
}
