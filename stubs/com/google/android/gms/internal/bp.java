/*
 * Plain stand-in for the Mobile Ads SDK's click-signal collector (an ad service, not served): it
 * gathers no signals, so each signal string it gives is empty.
 */
package com.google.android.gms.internal;

import android.content.Context;
import android.view.View;

final class bp {
    static bp a(String appId, Context context, boolean flag) {
        return new bp();
    }

    String a(Context context, byte[] extra) {
        return "";
    }

    String a(Context context, String extra, View view) {
        return "";
    }
}
