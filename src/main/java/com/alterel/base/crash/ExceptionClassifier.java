/*
 * Holds three stateless checks, each built on one cause-chain search that matches a link by its
 * class, by text in its message, or by both.
 */
package com.alterel.base.crash;

import android.content.Context;

/**
 * Decides what a crash report attaches: storage details for out-of-space and out-of-memory
 * errors, a dump of all threads when threads ran out, and logcat for errors from system services.
 */
final class ExceptionClassifier {
    private static Context context;

    static void init(Context appContext) {
        context = appContext;
    }

    /**
     * A null type or null text matches anything, so passing both as null returns true for any
     * non-null error. A null message becomes the text "null" here, which neither searched phrase
     * contains, so message checks pass over such links.
     */
    private static boolean hasCause(Throwable error, Class<?> type, String text) {
        for (Throwable cause = error; cause != null; cause = cause.getCause()) {
            String message = String.valueOf(cause.getMessage());
            if ((type == null || type.isInstance(cause)) && (text == null || message.contains(text))) {
                return true;
            }
        }
        return false;
    }

    static boolean needsExtraInfo(Throwable error) {
        return hasCause(error, OutOfMemoryError.class, null) || hasCause(error, null, "No space left")
                || hasCause(error, android.database.sqlite.SQLiteFullException.class, null);
    }

    /**
     * Both tests apply to the same link: an OutOfMemoryError whose message names pthread_create.
     */
    static boolean needsThreadDump(Throwable error) {
        return hasCause(error, OutOfMemoryError.class, "pthread_create");
    }

    static boolean needsLogcat(Throwable error) {
        return hasCause(error, android.os.DeadObjectException.class, null) || hasCause(error, SecurityException.class, null);
    }
}
