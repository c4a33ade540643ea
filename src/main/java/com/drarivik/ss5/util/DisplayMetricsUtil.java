/*
 * Converts fixed sizes to pixels for the current screen and keeps the lowercased build model and
 * manufacturer alongside a set of lowercase model names.
 */
package com.drarivik.ss5.util;

import android.content.Context;

import java.util.Arrays;
import java.util.HashSet;

public final class DisplayMetricsUtil {
    private static final String MODEL = android.os.Build.MODEL.toLowerCase();
    private static final String MANUFACTURER = android.os.Build.MANUFACTURER.toLowerCase();
    private static final HashSet<String> MODEL_MODE;

    static {
        MODEL_MODE = new HashSet<String>(Arrays.asList(new String[] {
            "huawei nxt-al10",
            "huawei nxt-l29",
            "nxt-dl00",
            "nxt-cl00",
            "nxt-tl00",
        }));
    }

    public static int dp200ToPixels(Context context) {
        int resultDp = 200;

        // Adding 0.5 before truncation rounds to the nearest pixel: density 1.33125 gives 266.25 +
        // 0.5 = 266.75, truncated to 266.
        return (int)(resultDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp10ToPixels(Context context) {
        // Uses scaledDensity, so the user's font scale counts: 2.625 gives 26.25 + 0.5 = 26.75,
        // truncated to 26.
        return (int)(10 * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
