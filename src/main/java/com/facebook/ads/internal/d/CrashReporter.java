/*
 * Keeps one lazily created instance bound to the application context. installHandler makes
 * CrashHandler the default uncaught-exception handler and wraps whatever handler was there before.
 * It acts only once per process, because the static installed flag is set even when aa.bf returns
 * false or setting the handler throws SecurityException. So a later call never retries.
 */
package com.facebook.ads.internal.d;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.internal.aa;

public class CrashReporter {
    private static final String TAG = CrashReporter.class.getName();
    private static CrashReporter instance;
    private Context context;
    private static boolean installed = false;
    private CrashReporter(Context context) {
        this.context = context;
    }
    public static CrashReporter getInstance(Context context) {
        if (instance == null) {
            Context applicationContext = context.getApplicationContext();
            // The lock is the application context object, so concurrent first calls from the same
            // application block each other.
            synchronized (applicationContext) {
                if (instance == null) {
                    instance = new CrashReporter(applicationContext);
                }
            }
        }
        return instance;
    }

    public synchronized final void installHandler() {
        if (!installed) {
            if (aa.bf(context)) {
                try {
                    Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
                    Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(previousHandler, context));
                } catch (SecurityException e) {
                    Log.e(TAG, "No permissions to set the default uncaught exception handler", e);
                }
            }
            installed = true;
        }
    }
}
