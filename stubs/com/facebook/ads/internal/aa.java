/*
 * Stand-in for Audience Network's internal settings (not served): bf() tells whether the SDK's crash
 * reporter is on. The settings that turn it off aren't in the tree, so it is on.
 */
package com.facebook.ads.internal;

import android.content.Context;

public final class aa {
    private aa() {
    }

    public static boolean bf(Context context) {
        return true;
    }
}
