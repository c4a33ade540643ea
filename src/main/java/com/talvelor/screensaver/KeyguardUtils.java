/*
 * Tells whether the lock screen is locked, choosing the platform call by API level.
 */
package com.talvelor.screensaver;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

/**
 * 获取Keyguard工具类，适配4.1前和4.1后不同方式
 *
 *
 */
public final class KeyguardUtils {

    /**
     * 返回Keyguard是否被锁定
     *
     * @param context The context.
     * @return true if keyguard is locked
     */
    @SuppressLint("NewApi")
    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguardManager =
                (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Without a keyguard service it reports unlocked.
        if (keyguardManager == null) {
            return false;
        }
        // The direct query exists from API 16; older releases fall back to restricted-input mode,
        // and this runtime check is what the NewApi suppression relies on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return keyguardManager.isKeyguardLocked();
        } else {
            return keyguardManager.inKeyguardRestrictedInputMode();
        }
    }
}
