/*
 * Base class holding a plain HashMap of sessions keyed by id; e.a exposes the same map as cDA.
 */
package com.aldevio.avid.library.torrobex.registry;

import com.aldevio.avid.library.torrobex.session.internal.InternalAvidAdSession;

import java.util.HashMap;

/**
 * Registered sessions by session id.
 */
public class AdSessionRegistry {
    public final HashMap<String, InternalAvidAdSession> sessions = new HashMap<>();
}
