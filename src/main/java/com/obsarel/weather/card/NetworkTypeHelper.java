/*
 * Reads the active network from ConnectivityManager and reduces it to a one-byte code, checking
 * availability before connection type.
 */
package com.obsarel.weather.card;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 执行网络状态检测
 */
public final class NetworkTypeHelper {

    // 1: wifi, 2: mobile, 3: not available, 4: other
    public static byte getNetworkType(Context context) {
        if (context != null) {
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager != null) {
                NetworkInfo netinfo = connManager.getActiveNetworkInfo();
                if (netinfo != null) {
                    // Availability is checked first, so an unavailable Wi-Fi network yields 3, not
                    // 1.
                    if (!netinfo.isAvailable()) {
                        return 3;
                    }
                    int type = netinfo.getType();
                    if (type == ConnectivityManager.TYPE_WIFI) {
                        return 1;
                    } else if (type == ConnectivityManager.TYPE_MOBILE) {
                        return 2;
                    }
                }
            }
        }
        // A null context, a missing service, no active network, or a type such as Ethernet all
        // fall through to 4, not 3.
        return 4;
    }

}
