/*
 * Base class for click actions. trackClick records a click URL through the instance that k.bd
 * returns for the given context, using a path that depends on the subclass. It then calls am.a
 * with "Click logged". Subclasses supply execute and getActionType.
 */
package com.facebook.ads.internal.action;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.internal.action.c;
import com.facebook.ads.internal.g.k;
import com.facebook.ads.internal.g.s;
import com.facebook.ads.internal.util.am;
import com.facebook.ads.internal.util.b;

import java.util.Map;

public abstract class ClickAction {
    /**
     * A null or empty clickUrl skips recording, but the am.a call at the end still runs.
     * Subclasses of c wrap the URL, k.c_3, k.d_4 and extraData in an s passed to a. All other
     * subclasses go through b(clickUrl, extraData).
     */
    protected final void trackClick(Context context, String clickUrl, Map<String, String> extraData) {
        if (!TextUtils.isEmpty(clickUrl)) {
            k adEventManager = k.bd(context);
            if (this instanceof c) {
                if (!TextUtils.isEmpty(clickUrl)) {
                    Context managerContext = adEventManager.g;
                    adEventManager.a(new s(clickUrl, k.c_3, k.d_4, extraData));
                }
            } else {
                adEventManager.b(clickUrl, extraData);
            }
        }
        am.a(context, "Click logged");
    }

    public abstract void execute();

    public abstract b.a getActionType();
}
