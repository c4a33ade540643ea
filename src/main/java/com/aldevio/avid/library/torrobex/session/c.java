package com.aldevio.avid.library.torrobex.session;

/**
 * A managed video ad session.
 */
public final class c extends a {
}
