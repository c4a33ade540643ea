/*
 * Stand-in for Audience Network's link helper (not served): a(context, uri, url) opens the link in
 * the app that handles it; a(context, text) writes a debug line.
 */
package com.facebook.ads.internal.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public final class am {
    private am() {
    }

    public static void a(Context context, String text) {
        Log.d("FBAudienceNetwork", text);
    }

    public static void a(Context context, Uri link, String clickUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, link);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
