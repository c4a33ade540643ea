/*
 * A content provider that keeps its state in a private SharedPreferences file named by
 * getProviderName. It passes query and update to a ProviderHelper, which receives the provider
 * itself so it can call readPref and getPreferences. Insert, delete and getType do nothing, so
 * only the helper's two operations carry data. The helper must be assigned before calls arrive;
 * until then query gives null and update reports zero rows.
 */
package com.talvelor.sideslip.conflict.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

/**
 * Provider that side panels of sibling apps query to coordinate. Its state lives in the
 * provider's own preferences; the helper answers query and update.
 */
public abstract class ConflictProvider extends ContentProvider {
    /** Flags this provider reports while none are stored. */
    public int mFlags;
    protected ProviderHelper providerHelper;

    public abstract String getAuthority();

    public abstract String getProviderName();

    @Override
    public boolean onCreate() {
        return true;
    }

    public SharedPreferences getPreferences() {
        // The preferences are fetched on every call, not cached; MODE_PRIVATE keeps the file to
        // this app.
        return getContext().getSharedPreferences(getProviderName(), Context.MODE_PRIVATE);
    }

    /**
     * The stored value of the key as a string, else the default's string form.
     */
    public String readPref(String key, Object defaultValue) {
        // Values are read only as strings; for example a missing key with default 5 returns "5",
        // which ConflictUtils.parseInt turns back into 5.
        return getPreferences().getString(key, String.valueOf(defaultValue));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return providerHelper == null ? null : providerHelper.query(this);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return providerHelper == null ? 0 : providerHelper.update(this, uri, values);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
