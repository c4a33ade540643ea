/*
 * Stand-in for Audience Network's event database helper (not served): opens the database that
 * holds the tree's tables, tokens (ale) and events (alf), creating them on first use.
 */
package com.facebook.ads.internal.e;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class d extends SQLiteOpenHelper {
    public final TokensTable ale = new TokensTable(this);
    public final EventsTable alf = new EventsTable(this);

    public d(Context context) {
        super(context, "ads.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ale.createTable(db);
        alf.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase ns() {
        return getWritableDatabase();
    }
}
