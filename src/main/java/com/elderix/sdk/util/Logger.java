/*
 * Routes SDK messages to Android's Log under a shared static tag and level, with many aliases
 * mapping onto five severities. print formats the message, optionally taking the first argument as
 * the tag, then write checks the level again and calls Log.println with the matching priority. The
 * level starts at OFF, so nothing is logged until setLogLevel is called.
 */
package com.elderix.sdk.util;

import android.util.Log;

/**
 * SDK log. Messages below the set level are dropped. A call whose first argument holds no format
 * and is followed by a string takes that first argument as its tag.
 */
public final class Logger {

    public enum LogLevel {
        VERBOSE, DEBUG, INFO, WARN, ERROR, OFF
    }

    private static String tag = "I2WAPI";

    /**
     * OFF by default, so all output is dropped until a level is set.
     */
    private static LogLevel level = LogLevel.OFF;

    public static void setTag(String newTag) {
        tag = newTag;
    }

    public static void setLogLevel(LogLevel newLevel, boolean unused) {
        level = newLevel;
    }

    public static void log(String format, Object... args) {
        print(LogLevel.VERBOSE, format, args);
    }

    public static void debug(String format, Object... args) {
        print(LogLevel.DEBUG, format, args);
    }

    public static void d(String format, Object... args) {
        print(LogLevel.DEBUG, format, args);
    }

    public static void logDebug(String msg) {
        print(LogLevel.DEBUG, msg);
    }

    public static void info(String format, Object... args) {
        print(LogLevel.INFO, format, args);
    }

    public static void i(String format, Object... args) {
        print(LogLevel.INFO, format, args);
    }

    public static void logFormat(String format, Object... args) {
        print(LogLevel.INFO, format, args);
    }

    public static void warn(String format, Object... args) {
        print(LogLevel.WARN, format, args);
    }

    public static void warnf(String format, Object... args) {
        print(LogLevel.WARN, format, args);
    }

    public static void logWarning(String msg) {
        print(LogLevel.WARN, msg);
    }

    public static void tagged(String logTag, String format, Object... args) {
        // Uses the given tag instead of the shared one; the DEBUG check happens in write.
        write(LogLevel.DEBUG, logTag, format(format, args));
    }

    public static void logTagged(String logTag, String msg) {
        write(LogLevel.DEBUG, logTag, msg);
    }

    public static void error(Throwable t) {
        if (enabled(LogLevel.ERROR)) {
            // Logs the throwable's text and its stack trace under the shared tag.
            Log.e(tag, String.valueOf(t), t);
        }
    }

    public static void e(Throwable t) {
        error(t);
    }

    public static void logError(Throwable t) {
        error(t);
    }

    private static boolean enabled(LogLevel at) {
        // A message passes when its severity is at or above the set level; e.g. level WARN lets
        // WARN and ERROR through and drops DEBUG.
        return level != LogLevel.OFF && at.ordinal() >= level.ordinal();
    }

    private static void print(LogLevel at, String format, Object... args) {
        if (!enabled(at)) {
            return;
        }
        // A format with no '%' and a String first argument is read as tag plus format; e.g.
        // print(DEBUG, "Net", "got %d", 3) logs "got 3" under tag "Net".
        if (format != null && format.indexOf('%') < 0 && args != null && args.length > 0
                && args[0] instanceof String) {
            Object[] rest = new Object[args.length - 1];
            System.arraycopy(args, 1, rest, 0, rest.length);
            write(at, format, format((String) args[0], rest));
        } else {
            write(at, tag, format(format, args));
        }
    }

    private static String format(String format, Object... args) {
        if (args == null || args.length == 0 || format == null) {
            // With no arguments the text is logged as is, so a lone '%' can't break it; a null
            // format becomes "null".
            return String.valueOf(format);
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            // A format that doesn't fit its arguments is logged unformatted instead of throwing.
            return format;
        }
    }

    private static void write(LogLevel at, String logTag, String msg) {
        if (!enabled(at)) {
            return;
        }
        // Maps the SDK level to Log's priority; OFF never reaches here because enabled rejects it.
        Log.println(at == LogLevel.VERBOSE ? Log.VERBOSE : at == LogLevel.DEBUG ? Log.DEBUG
                : at == LogLevel.INFO ? Log.INFO : at == LogLevel.WARN ? Log.WARN : Log.ERROR, logTag, msg);
    }
}
