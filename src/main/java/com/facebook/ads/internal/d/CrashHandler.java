/*
 * Reports crashes and then passes them on to the uncaught-exception handler that was in place
 * before it. When the string that v.a returns for a throwable contains "com.facebook.ads", the
 * handler builds an au report and hands it, inside a u, to av.a with the application context.
 * Control then goes to the previous handler. If there is none, the process is killed, and
 * System.exit(10) is tried as a fallback.
 */
package com.facebook.ads.internal.d;

import android.content.Context;
import android.os.Process;

import com.facebook.ads.internal.f.k;
import com.facebook.ads.internal.f.l;
import com.facebook.ads.internal.g.u;
import com.facebook.ads.internal.util.au;
import com.facebook.ads.internal.util.av;
import com.facebook.ads.internal.util.v;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previousHandler;
    private final Context appContext;

    public CrashHandler(Thread.UncaughtExceptionHandler previousHandler, Context context) {
        this.previousHandler = previousHandler;

        if (context == null) {
            throw new IllegalArgumentException("Missing Context");
        }

        // Only the application-wide context is kept, because this handler stays installed for the
        // life of the process.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        String stackTrace = v.a(throwable);
        // The null check covers v.a returning nothing, and the package test limits reports to
        // matching throwables; any other throwable goes straight to the forwarding step.
        if (stackTrace != null && stackTrace.contains("com.facebook.ads")) {
            final au crashReport = new au(stackTrace, l.f_3);
            av.a(new u(k.b(), k.c(), crashReport), appContext);
        }

        // Reporting comes first because the previous handler may end the process.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        } else {
            // No previous handler: terminate the process
            try {
                Process.killProcess(Process.myPid());
            } catch (Throwable ignored) {}
            // System.exit(10) is tried only if killProcess returns or throws; failures of both
            // calls are swallowed.
            try {
                System.exit(10);
            } catch (Throwable ignored) {}
        }
    }
}
