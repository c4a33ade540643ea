/*
 * Process-wide access to the posinfo table. getInstance lazily builds one manager around a
 * DatabaseHelper. queryAll reads every row into ConfigItem objects, and saveAll replaces the whole
 * table. Both data methods synchronize on the manager, so a read through this instance never
 * interleaves with a rewrite.
 */
package com.cmcm.adsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cmcm.adsdk.requestconfig.data.ConfigItem;

import java.util.ArrayList;
import java.util.List;

public class DatabaseManager {
    /**
     * volatile is needed by the double-checked locking in getInstance, so another thread never
     * sees a partly built manager.
     */
    private static volatile DatabaseManager instance;
    public DatabaseHelper helper;

    private DatabaseManager(Context paramContext) {
        helper = new DatabaseHelper(paramContext);
    }

    /**
     * Only the context from the first call is used; contexts passed to later calls are ignored.
     */
    public static DatabaseManager getInstance(Context paramContext) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null)
                    instance = new DatabaseManager(paramContext);
            }
        }
        return instance;
    }

    /**
     * All rows of posinfo, or an empty list when the table cannot be read.
     */
    public synchronized List<ConfigItem> queryAll() {
        List<ConfigItem> items = new ArrayList<>();
        // try-with-resources closes the cursor. A missing column makes getColumnIndexOrThrow
        // throw, and the catch then returns the rows read so far.
        try (Cursor cursor = helper.getReadableDatabase().query("posinfo", null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                ConfigItem item = new ConfigItem();
                item.posid = cursor.getInt(cursor.getColumnIndexOrThrow("posid"));
                item.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                item.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                item.source = cursor.getString(cursor.getColumnIndexOrThrow("source"));
                item.placement = cursor.getString(cursor.getColumnIndexOrThrow("placement"));
                item.weight = cursor.getInt(cursor.getColumnIndexOrThrow("weight"));
                items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Replaces the stored config with the given items.
     */
    public synchronized void saveAll(List<ConfigItem> items) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // The delete and the inserts share one transaction. If any step throws, endTransaction
            // runs without setTransactionSuccessful, which rolls back the change and keeps the old
            // rows. An empty list leaves the table empty.
            db.delete("posinfo", null, null);
            for (ConfigItem item : items) {
                ContentValues values = new ContentValues();
                values.put("posid", item.posid);
                values.put("name", item.name);
                values.put("id", item.id);
                values.put("source", item.source);
                values.put("placement", item.placement);
                values.put("weight", item.weight);
                db.insert("posinfo", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
