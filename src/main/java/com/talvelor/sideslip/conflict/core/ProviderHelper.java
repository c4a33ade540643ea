/*
 * ConflictProvider passes its own instance to each call, so the helper can read the provider's
 * preferences.
 */
package com.talvelor.sideslip.conflict.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Answers a ConflictProvider's query and update.
 */
public interface ProviderHelper {
    Cursor query(ConflictProvider provider);

    int update(ConflictProvider provider, Uri uri, ContentValues values);
}
