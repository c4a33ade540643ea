/*
 * Forwards to AppUtils.isNetworkAvailable, so it shares that method's null handling.
 */
package com.talvelor.util;

import android.content.Context;

public final class NetUtils {

    public static boolean isNetworkAvailable(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }
}
