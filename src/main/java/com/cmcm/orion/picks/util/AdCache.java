/*
 * Stores each ad as its JSON text in one SQLite table, one row per ad, grouped by a cache key of
 * the form "slot" or "slot_version". insertAds turns ads into rows through AdItem.toJson. queryAds
 * rebuilds them through AdItem.fromJson, taking the slot and version back out of the key.
 * updateAds, deleteAd and deleteAds keep the rows of a key current. Every public method locks the
 * one lazily built instance, so writes and reads of different callers never interleave.
 */
package com.cmcm.orion.picks.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cmcm.orion.adsdk.AdSdkManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads of each slot (cache key) kept in SQLite, so a page can be served without the network.
 */
public final class AdCache extends SQLiteOpenHelper {
    /**
     * Built on first getInstance from the SDK's context and kept for the life of the process.
     */
    private static AdCache instance;

    private AdCache(Context context) {
        // A version above 1 makes SQLite call onUpgrade.
        super(context, "orion_ads.db", null, 1);
    }

    public static synchronized AdCache getInstance() {
        if (instance == null) {
            instance = new AdCache(AdSdkManager.getContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The autoincrement _id follows insertion order, and queryAds sorts on it to return ads in
        // the order they were stored.
        db.execSQL("CREATE TABLE ads (_id INTEGER PRIMARY KEY AUTOINCREMENT, cache_key TEXT, pkg TEXT, title TEXT, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade keeps nothing: all cached ads are dropped and the table is rebuilt empty.
        db.execSQL("DROP TABLE IF EXISTS ads");
        onCreate(db);
    }

    /**
     * Adds the ads under the key; returns how many were stored.
     */
    public synchronized int insertAds(String key, List<AdItem> ads) {
        // Counts only rows SQLite accepted. With 5 ads where one fails to serialize, it returns 4.
        int count = 0;
        SQLiteDatabase db = getWritableDatabase();
        for (AdItem ad : ads) {
            try {
                ContentValues values = new ContentValues();
                values.put("cache_key", key);
                values.put("pkg", ad.getPkg());
                values.put("title", ad.getTitle());
                values.put("json", ad.toJson().toString());
                // SQLiteDatabase.insert returns -1 on failure, and that ad is then left out of the
                // count.
                if (db.insert("ads", null, values) != -1) {
                    count++;
                }
            } catch (Exception e) {
                // A failure on one ad, such as toJson throwing, skips only that ad, and the loop
                // goes on with the rest.
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Replaces the ads under the key.
     */
    public synchronized int updateAds(String key, List<AdItem> ads) {
        // The delete and insert run as two separate steps under this object's lock. If every
        // insert fails, the key is left with no ads.
        deleteAds(key);
        return insertAds(key, ads);
    }

    /**
     * The ads under the key in insertion order; 111 in the holder when the db cannot be read.
     */
    public synchronized List<AdItem> queryAds(String key, IntHolder holder) {
        List<AdItem> ads = new ArrayList<>();
        // Rows come back sorted by _id, so the list follows insertion order.
        try (Cursor cursor = getReadableDatabase().query("ads", new String[]{"json"}, "cache_key = ?",
                new String[]{key}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                // For key "home_v1" each ad gets posid "home" and version "v1". A plain "home"
                // gives posid "home" and version null.
                ads.add(AdItem.fromJson(new JSONObject(cursor.getString(0)), slotOf(key), versionOf(key)));
            }
        } catch (Exception e) {
            // Any read or parse error stops the loop. Ads read before it are still returned, and
            // the holder gets the code.
            IntHolder.setValue(holder, 111);
        }
        return ads;
    }

    public synchronized void deleteAd(String key, AdItem ad) {
        // String.valueOf turns a null pkg or title into "null". This matches the stored text only
        // when a literal "null" was stored, which is the same rule AdItem.equals applies.
        getWritableDatabase().delete("ads", "cache_key = ? AND pkg = ? AND title = ?",
                new String[]{key, String.valueOf(ad.getPkg()), String.valueOf(ad.getTitle())});
    }

    public synchronized void deleteAds(String key) {
        getWritableDatabase().delete("ads", "cache_key = ?", new String[]{key});
    }

    public synchronized int countAds(String key) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM ads WHERE cache_key = ?",
                new String[]{key})) {
            // A key with no rows gives COUNT(*) = 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /** Keys are "slot" or "slot_version". */
    private static String slotOf(String key) {
        // The last underscore splits the key. "a_b_v1" gives slot "a_b". With no underscore, or
        // only a leading one as in "_x", the whole key is the slot.
        int i = key.lastIndexOf('_');
        return i > 0 ? key.substring(0, i) : key;
    }

    private static String versionOf(String key) {
        int i = key.lastIndexOf('_');
        // "a_b_v1" gives version "v1". A key without an inner underscore has no version and
        // returns null.
        return i > 0 ? key.substring(i + 1) : null;
    }
}
