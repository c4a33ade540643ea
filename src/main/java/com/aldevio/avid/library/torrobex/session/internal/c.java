/*
 * Adds cDV as a third name for the inherited bridge. Commands sent through cDV, such as the script
 * URLs passed to hz, therefore queue together with all other commands in one order.
 */
package com.aldevio.avid.library.torrobex.session.internal;

import android.content.Context;

import com.aldevio.avid.library.torrobex.session.d;

/**
 * A managed session: the app hands it verification script URLs (cDV.hz), which go through the
 * same bridge.
 */
public class c extends InternalAvidAdSession {
    public final AvidBridge cDV;

    c(Context context, String sessionId, d partner) {
        super(context, sessionId, partner);
        this.cDV = this.cDu;
    }
}
