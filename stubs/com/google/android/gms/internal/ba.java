/*
 * Plain stand-in for the Mobile Ads SDK's second signal source (an ad service, not served): there is
 * none here, so bV() gives null, which zzch checks for; aSF keeps the advertising id it is handed.
 */
package com.google.android.gms.internal;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

final class ba {
    AdvertisingIdClient.Info aSF;

    static ba bV(Context context) {
        return null;
    }

    static String A(String first, String second) {
        return first + second;
    }

    String a(Context context, byte[] extra) {
        return "";
    }
}
