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
            keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
        }
        return keyguardManager.inKeyguardRestrictedInputMode();
    }
}
