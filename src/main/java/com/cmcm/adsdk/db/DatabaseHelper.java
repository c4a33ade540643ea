/*
 * Opens the SDK's SQLite database "ad_sdk.db" at schema version 1 and creates the posinfo table
 * through ConfigItem on first use.
 */
package com.cmcm.adsdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cmcm.adsdk.requestconfig.data.ConfigItem;

public final class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "ad_sdk.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context paramContext) {
        super(paramContext, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        ConfigItem.createTable(sqLiteDatabase, "posinfo");

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Any version change drops posinfo and recreates it, so stored config is discarded rather
        // than migrated.
        ConfigItem.dropTable(sqLiteDatabase, "posinfo");
        onCreate(sqLiteDatabase);
    }
}
