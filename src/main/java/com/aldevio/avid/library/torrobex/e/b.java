/*
 * Both callbacks receive the registry itself, so a listener can query it, for example through PV.
 */
package com.aldevio.avid.library.torrobex.e;

/**
 * Told of registry changes: a when the first session is registered, b when a session's active
 * state changes or it ends.
 */
public interface b {
    void a(a registry);

    void b(a registry);
}
