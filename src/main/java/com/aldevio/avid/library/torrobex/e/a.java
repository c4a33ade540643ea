/*
 * Singleton registry reached through PU. cDA is the inherited sessions map under a second name, so
 * changes through either name show in both. cDB is a separate map of public sessions. PV scans cDA
 * and returns true at the first session whose cDN flag is set; an empty registry gives false.
 */
package com.aldevio.avid.library.torrobex.e;

import com.aldevio.avid.library.torrobex.registry.AdSessionRegistry;
import com.aldevio.avid.library.torrobex.session.internal.InternalAvidAdSession;

import java.util.HashMap;

/**
 * The session registry: sessions (cDA, the same map as sessions) and their public sessions (cDB),
 * both keyed by session id, and the listener cDC.
 */
public final class a extends AdSessionRegistry {
    private static final a cDz = new a();
    public final HashMap<String, InternalAvidAdSession> cDA = sessions;
    public final HashMap<String, com.aldevio.avid.library.torrobex.session.a> cDB = new HashMap<>();
    public b cDC;

    public static a PU() {
        return cDz;
    }

    /**
     * True while some registered session is active (script injected, ad view set).
     */
    public boolean PV() {
        for (InternalAvidAdSession session : cDA.values()) {
            if (session.cDN) {
                return true;
            }
        }
        return false;
    }
}
