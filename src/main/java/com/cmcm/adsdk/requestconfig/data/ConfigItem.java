/*
 * One row of the config table: the fields filled by RequestConfigLoader.parse plus table helpers.
 * The natural ordering puts higher weights first.
 */
package com.cmcm.adsdk.requestconfig.data;

import android.database.sqlite.SQLiteDatabase;

/**
 * One ad source of a position: its source tag (name), ids, third-party placement and weight.
 * Higher weights sort first.
 */
public final class ConfigItem implements Comparable<ConfigItem> {
    public String name;
    public int id;
    public String source;
    public String placement;
    public Integer weight = 0;
    public int posid;

    public static void createTable(SQLiteDatabase db, String table) {
        // The columns mirror the fields, with an autoincrement _id added; IF NOT EXISTS makes
        // repeated calls harmless.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "posid INTEGER, name TEXT, id INTEGER, source TEXT, placement TEXT, weight INTEGER)");
    }

    public static void dropTable(SQLiteDatabase db, String table) {
        db.execSQL("DROP TABLE IF EXISTS " + table);
    }

    @Override
    public int compareTo(ConfigItem other) {
        // Compares in reverse, so sorting is by descending weight. Example: for weights 5 and 2,
        // 2.compareTo(5) is negative, so the weight-5 item sorts first.
        return other.weight.compareTo(weight);
    }
}
