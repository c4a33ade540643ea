/*
 * Extends the managed session with a video event reporter built on this session, so its events
 * travel through the same bridge and its pending queue.
 */
package com.aldevio.avid.library.torrobex.session.internal;

import android.content.Context;

/**
 * A managed video session; cDX reports the player's events.
 */
public final class d extends c {
    public final com.aldevio.avid.library.torrobex.g.a cDX;

    public d(Context context, String sessionId, com.aldevio.avid.library.torrobex.session.d partner) {
        super(context, sessionId, partner);
        this.cDX = new com.aldevio.avid.library.torrobex.g.a(this);
    }
}
