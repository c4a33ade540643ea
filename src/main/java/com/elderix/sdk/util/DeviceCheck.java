/*
 * True only on API 14 or later with a non-null context whose display reports a width above 0
 * pixels.
 */
package com.elderix.sdk.util;

import android.content.Context;
import android.os.Build;

/**
 * Whether this device can play the SDK's ads: API 14 or later and a screen to show them on.
 */
public final class DeviceCheck {

    public static boolean isSupported(Context context) {
        return Build.VERSION.SDK_INT >= 14 && context != null
                && context.getResources().getDisplayMetrics().widthPixels > 0;
    }
}
