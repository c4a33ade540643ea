package com.duapps.ad.base;

import android.content.Context;

/**
 * Stand-in for the DU ad SDK's initialiser (DU is not served).
 */
public final class DuAdNetwork {
    public static void init(Context context, String config) {
    }
}
