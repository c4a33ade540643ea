/*
 * Loads typefaces from assets once per path and keeps them in a shared table, returning null if
 * loading fails.
 */
package com.talvelor.ui.cover;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public final class TypefaceCache {
    private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

    public static Typeface loadTypeface(Context context, String assetPath) {
        // Locking the table makes the check and the insert one step, so concurrent callers load
        // each path at most once; failures are not cached and are retried on the next call.
        synchronized (cache) {
            if (!cache.containsKey(assetPath)) {
                try {
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                    cache.put(assetPath, typeface);
                } catch (Exception e) {
                    return null;
                }
            }
            return cache.get(assetPath);
        }
    }
}
