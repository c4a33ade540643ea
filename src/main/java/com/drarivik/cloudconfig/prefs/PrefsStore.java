/*
 * Lazily created singleton around the SharedPreferences file named cloudconfig. It writes strings
 * and longs with commit, which is synchronous. The instance takes its context from AppEnv, so
 * AppEnv.setApplicationContext must run before the first getInstance; otherwise construction fails
 * on a null context.
 */
package com.drarivik.cloudconfig.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarivik.cloudconfig.env.AppEnv;

public class PrefsStore {

    private static PrefsStore instance;
    private SharedPreferences prefs;
    private Context mContext;

    private PrefsStore() {
        mContext = AppEnv.getApplicationContext();
        prefs = mContext
                .getSharedPreferences("cloudconfig", Context.MODE_PRIVATE);
    }

    public static PrefsStore getInstance() {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore();
                }
            }
        }
        return instance;
    }

    public final void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, and its boolean success result is
        // ignored.
        editor.commit();
    }

    public final String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public final void putLong(String key, Long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        // Same synchronous commit as putString, and the result is again not checked.
        editor.commit();
    }

    public final long getLong(String key) {
        // A missing key reads as 0.
        return prefs.getLong(key, 0);
    }

}
