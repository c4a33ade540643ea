/*
 * Click action that records a click for url and then opens the link carried in the "link" query
 * parameter of uri. It reports its action type as OPEN_LINK.
 */
package com.facebook.ads.internal.action;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.facebook.ads.internal.util.am;
import com.facebook.ads.internal.util.b;

import java.util.Map;

public class OpenLinkAction extends ClickAction {
    private static final String TAG = OpenLinkAction.class.getSimpleName();
    private final Context context;
    private final Map<String, String> params;
    private final String url;
    private final Uri uri;

    public OpenLinkAction(Context context, String url, Uri uri, Map<String, String> params) {
        this.context = context;
        this.url = url;
        this.uri = uri;
        this.params = params;
    }

    @Override
    public final b.a getActionType() {
        return b.a.OPEN_LINK;
    }

    @Override
    public final void execute() {
        // The click is recorded before the link is opened, so it is logged even when opening
        // fails.
        trackClick(this.context, this.url, this.params);
        // A missing link parameter, a null uri or a failure inside am.a is caught and only logged
        // at debug level, so execute does not throw from this step.
        try {
            am.a(this.context, Uri.parse(this.uri.getQueryParameter("link")), this.url);
        } catch (Exception exception) {
            Log.d(TAG, "Failed to open link url: " + this.uri.toString(), exception);
        }
    }
}
