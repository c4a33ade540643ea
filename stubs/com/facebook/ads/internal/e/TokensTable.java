/*
 * Stand-in for Audience Network's tokens table (not served), which the events table references:
 * a() gives the id stored for a token, adding a row for a new one.
 */
package com.facebook.ads.internal.e;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.UUID;

public final class TokensTable extends Table {
    public static final Column TOKEN_ID = new Column(0, "token_id", "TEXT PRIMARY KEY");
    public static final Column TOKEN = new Column(1, "token", "TEXT");
    private static final Column[] COLUMNS = {TOKEN_ID, TOKEN};

    public TokensTable(d database) {
        super(database);
    }

    @Override
    public String getTableName() {
        return "tokens";
    }

    @Override
    public Column[] getColumns() {
        return COLUMNS;
    }

    public String a(String token) {
        SQLiteDatabase db = database.ns();
        Cursor cursor = db.query("tokens", new String[]{TOKEN_ID.name}, TOKEN.name + " = ?", new String[]{token}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        String id = UUID.randomUUID().toString();
        ContentValues values = new ContentValues(2);
        values.put(TOKEN_ID.name, id);
        values.put(TOKEN.name, token);
        db.insertOrThrow("tokens", null, values);
        return id;
    }
}
