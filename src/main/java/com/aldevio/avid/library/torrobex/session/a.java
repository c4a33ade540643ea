/*
 * Each instance gets a fresh random UUID string when it is constructed, so every session has its
 * own id.
 */
package com.aldevio.avid.library.torrobex.session;

import java.util.UUID;

/**
 * A public ad session; cDE is its id in the registry.
 */
public abstract class a {
    public final String cDE = UUID.randomUUID().toString();
}
