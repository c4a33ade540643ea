/*
 * Process-wide singleton, reached through PR, holding a plain ArrayList of weakly referenced
 * activities.
 */
package com.aldevio.avid.library.torrobex.a;

import java.util.ArrayList;

/**
 * The activities that show tracked ads (h_2.s adds them; teardown clears the list).
 */
public final class a {
    private static final a cDs = new a();
    public final ArrayList<com.aldevio.avid.library.torrobex.h.a> activities = new ArrayList<>();

    public static a PR() {
        return cDs;
    }
}
