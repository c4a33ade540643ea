package com.alterel.util;

import android.app.KeyguardManager;
import android.content.Context;

public final class KeyguardUtils {
    private static KeyguardManager keyguardManager;

    static {
        keyguardManager = null;
    }

    /**
     * Caches the first KeyguardManager found; later contexts are not used to fetch another one.
     */
    public static boolean isKeyguardRestricted(Context context) {
        if (keyguardManager == null) {
            keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        }
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * Whether the device can show the charging screen over its lock screen: from Jelly Bean on.
     * Callers pass null, so the context is not used.
     */
    public static boolean isSupported(Context context) {
        return android.os.Build.VERSION.SDK_INT >= 16;
    }
}
