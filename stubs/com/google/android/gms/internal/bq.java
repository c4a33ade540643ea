/*
 * Plain stand-in for the Mobile Ads SDK's ad-click URL handler (an ad service, not served): it keeps
 * the names zzch sets, adds no signal to a URL and takes no URL for an ad click.
 */
package com.google.android.gms.internal;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

final class bq {
    String aTw;
    String aTx;
    String[] aTz;

    bq(bp collector) {
    }

    void p(MotionEvent event) {
    }

    Uri a(Uri uri, Context context, View view, boolean click, Activity activity) throws zzaw {
        return uri;
    }

    Uri a(Uri uri, Context context, View view) throws zzaw {
        return uri;
    }

    boolean g(Uri uri) {
        return false;
    }

    boolean i(Uri uri) {
        return false;
    }
}
