/*
 * Returns a byte code derived from lock screen security, not from network state. On API 23 and
 * later it is 1 without a secure keyguard and 3 with one. Older versions map the stored lock
 * password type through a table.
 */
package com.talvelor.report;

import android.os.Build;

import com.drarivik.screensavernew.util.ScreenSaverUtils;
import com.ixvatra.security.AppContext;
import com.talvelor.util.KeyguardUtils;

public final class NetworkTypeHelper {

    public static byte getNetworkType() {
        byte toReturn = 3;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean pwdSecure = KeyguardUtils.isKeyguardSecure(AppContext.getContext());
            if (!pwdSecure) {
                toReturn = 1;
            }
        }
        else {

            int lockPwdType = ScreenSaverUtils.getLockPasswordType(AppContext.getContext());

            // 1 gives 2, 2 and 5 keep 3, 3 and 4 give 5, 6 gives 4, and any other type gives 1.
            switch (lockPwdType) {
                case 1:
                    toReturn = 2;
                    break;
                case 2:
                case 5:
                    break;
                case 3:
                case 4:
                    toReturn = 5;
                    break;
                case 6:
                    toReturn = 4;
                    break;
                default:
                    toReturn = 1;
                    break;
            }

        }

        return toReturn;
    }

}
