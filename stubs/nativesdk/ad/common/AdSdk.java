package nativesdk.ad.common;

import android.content.Context;

/**
 * Stand-in for the Avazu SDK (not served): it is never initialised, so its loads end at once.
 */
public final class AdSdk {
    public static boolean isInited(Context context) {
        return false;
    }
}
