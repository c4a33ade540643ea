/*
 * Stand-in for Audience Network's event manager (not served): it stores the events it is given in
 * the SDK's event table (the tree's InsertEventOperation); the upload of that table is an ad service
 * that isn't here. c_3 and d_4 are the session's time and id that events carry.
 */
package com.facebook.ads.internal.g;

import android.content.Context;

import com.facebook.ads.internal.e.InsertEventOperation;

import java.util.Map;

public final class k {
    public static final double c_3 = com.facebook.ads.internal.f.k.c();
    public static final String d_4 = com.facebook.ads.internal.f.k.b();
    private static k instance;

    public final Context g;
    private final com.facebook.ads.internal.e.d database;

    private k(Context context) {
        this.g = context;
        this.database = new com.facebook.ads.internal.e.d(context);
    }

    public static synchronized k bd(Context context) {
        if (instance == null) {
            instance = new k(context.getApplicationContext());
        }
        return instance;
    }

    /** Stores the event and gives its id, or null if it wasn't stored. */
    public String a(d event) {
        return (String) new InsertEventOperation(database, event).nw();
    }

    /** Logs a click on the ad with this token. */
    public void b(String token, Map<String, String> data) {
        a(new s(token, c_3, d_4, data));
    }
}
