/*
 * Loads typefaces from app assets once per path and hands later callers the same instance; the
 * check, the load and the lookup all run under the table's lock.
 */
package com.obsarel.weather.card;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public final class TypefaceCache {
    private static final Hashtable<String, Typeface> typefaceCache = new Hashtable<>();

    public static Typeface getTypeface(Context context, String fontPath) {
        Typeface typeface;
        synchronized (typefaceCache) {
            if (!typefaceCache.containsKey(fontPath)) {
                try {
                    typefaceCache.put(fontPath, Typeface.createFromAsset(context.getAssets(), fontPath));
                } catch (Exception e) {
                    // A failed load caches nothing and returns null, so the next call tries the
                    // asset again.
                    return null;
                }
            }
            typeface = typefaceCache.get(fontPath);
        }
        return typeface;
    }
}
