/*
 * Writes an exception's full stack trace to the Android error log under the tag MoatException, but
 * only while SwitchDefaults reports logging enabled.
 */
package com.ixdenor.analytics.mobile.iwow;

import android.util.Log;

class ErrorReporter extends Exception
{
    static void logError(final Exception ex)
    {
        if (SwitchDefaults.getInstance().isLoggingEnabled()) {
            Log.e("MoatException", Log.getStackTraceString(ex));
        }
    }
}
