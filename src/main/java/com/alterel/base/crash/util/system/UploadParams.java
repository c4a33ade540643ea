/*
 * Builds the upload query from a fixed type, the current product id and a user flag of 0 or 1.
 */
package com.alterel.base.crash.util.system;

/**
 * Query strings naming the kind of each uploaded archive; the second form marks uploads the user
 * turned on.
 */
public final class UploadParams {
    private static String params(String type, boolean enabled) {
        // For example, getCrashParams(true) with OU set gives type=crash&prodid=OU&user=1, and an
        // unset id gives prodid=null.
        return "type=" + type + "&prodid=" + CrashTags.productId + "&user=" + (enabled ? 1 : 0);
    }

    public static String getCrashParams(boolean enabled) {
        return params("crash", enabled);
    }

    public static String getMiniDumpParams(boolean enabled) {
        return params("minidump", enabled);
    }

    public static String getAnrParams(boolean enabled) {
        return params("anr", enabled);
    }

    public static String getDataAnrParams(boolean enabled) {
        return params("data_anr", enabled);
    }
}
