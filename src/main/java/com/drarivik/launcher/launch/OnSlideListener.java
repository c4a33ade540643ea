/*
 * Builds a VIEW intent for a link, adding a "from" query parameter, and starts it, reporting
 * whether any activity could handle it.
 */
package com.drarivik.launcher.launch;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a theme's link: a store or web url is viewed, with the page it was opened from appended as
 * the "from" parameter.
 */
final class OnSlideListener {
    /** Where the launcher screen opens links from. */
    static String getCurrent() {
        return "launcher";
    }

    /** A VIEW intent for url, tagged with source + from; null when there is no url. */
    static Intent create(String url, String source, String from) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The parameter is source alone when from is null, and otherwise source followed directly
        // by from: source "launcher" and from "_x" give from=launcher_x.
        Uri uri = Uri.parse(url).buildUpon()
                .appendQueryParameter("from", from == null ? source : source + from).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starting an activity from a context that is not an activity requires a new task, and the
        // caller's context may not be one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    static boolean start(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
