/*
 * Reports whether the lock screen is secured and whether the keyguard currently restricts input.
 * Both methods share one KeyguardManager, fetched from the first context passed in and kept in a
 * static field.
 */
package com.talvelor.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

public final class KeyguardUtils {
    private static KeyguardManager keyguardManager = null;

    /**
     * Builds LockPatternUtils for the context through reflection and calls
     * getActivePasswordQuality. Any failure, such as the class or method being absent, yields 0.
     */
    private static int getPasswordQuality(Context context) {
        try {
            Class<?> cls = Class.forName("com.android.internal.widget.LockPatternUtils");
            return ((Integer) cls.getMethod("getActivePasswordQuality", new Class[0]).invoke(cls.getConstructor(new Class[]{Context.class}).newInstance(new Object[]{context}), new Object[0])).intValue();
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static boolean isKeyguardSecure(Context context) {
        int passwordQuality;
        boolean secure = false;
        if (keyguardManager == null) {
            keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // From API 18 onward, the answer comes straight from KeyguardManager.
                return keyguardManager.isKeyguardSecure();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                passwordQuality = isKeyguardSecure(context) ? 7 : 1;
            } else {
                passwordQuality = getPasswordQuality(context);
            }
            // Only qualities above 1 count as secure.
            if (passwordQuality > 1) {
                return true;
            }
            return false;
        } catch (Throwable e) {
            return secure;
        }
    }

    public static boolean isInRestrictedInputMode(Context context) {
        if (keyguardManager == null) {
            keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        }
        return keyguardManager.inKeyguardRestrictedInputMode();
    }
}
