/*
 * Click action that builds a p from url, params and the "type" and "priority" query parameters of
 * uri. It submits the p to the instance that k.bd returns for its context. Unlike OpenLinkAction,
 * it does not call trackClick, so the click is not recorded through that path.
 */
package com.facebook.ads.internal.action;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.ads.internal.g.h;
import com.facebook.ads.internal.g.k;
import com.facebook.ads.internal.g.p;
import com.facebook.ads.internal.util.b;

import java.util.Map;

public class PriorityLinkAction extends ClickAction {
    private final Context context;
    private final Map<String, String> params;
    private final String url;
    private final Uri uri;

    static {
        PriorityLinkAction.class.getSimpleName();
    }

    public PriorityLinkAction(Context context, String url, Uri uri, Map<String, String> params) {
        this.context = context;
        this.url = url;
        this.uri = uri;
        this.params = params;
    }

    @Override
    public final b.a getActionType() {
        return null;
    }

    @Override
    public final void execute() {
        k adEventManager = k.bd(this.context);
        h priority = h.IMMEDIATE;
        String priorityStr = this.uri.getQueryParameter("priority");
        // An invalid priority index keeps the IMMEDIATE default
        if (!TextUtils.isEmpty(priorityStr)) {
            try {
                // The parameter is treated as an index into h.values(), so "0" selects the first
                // constant. A non-numeric value or an out-of-range index throws here and is
                // swallowed.
                priority = h.values()[Integer.valueOf(priorityStr).intValue()];
            } catch (Exception e) {
            }
        }
        // type is null when the query parameter is absent and is passed on as is.
        String type = this.uri.getQueryParameter("type");
        Context managerContext = adEventManager.g;
        adEventManager.a(new p(this.url, k.c_3, k.d_4, this.params, type, priority));
    }
}
