/*
 * Static helpers that fetch the SdkManager singleton and then return 0.
 */
package com.obsarel.weather.card;

import android.os.Build;

import com.obsarel.weather.sdk.SdkManager;

public final class SdkCompat {

    public static int initCheck() {
        SdkManager.getInstance();
        return 0;
    }

    public static int getSdkFlag() {
        SdkManager.getInstance();
        if (Build.VERSION.SDK_INT >= 19) {}
        return 0;
    }

}
