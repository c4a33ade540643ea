/*
 * Loads typefaces from assets once per package and path, and keeps them in a static map shared
 * across threads under the map's lock.
 */
package com.alterel.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public final class FontCache {
    private static final Map<String, Typeface> typefaceCache = new HashMap<>();

    private static Typeface loadTypeface(Context context, String assetPath) {
        Typeface typeface;
        synchronized (typefaceCache) {
            // Prefixing the package name keeps the same asset path from different contexts'
            // packages apart.
            String cacheKey = context.getPackageName() + ":" + assetPath;
            // A failed load stores nothing, so the get below returns null and the next call tries
            // to load again.
            if (!typefaceCache.containsKey(cacheKey)) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                    typefaceCache.put(cacheKey, typeface);
                } catch (Exception e) {
                }
            }
            typeface = typefaceCache.get(cacheKey);
        }
        return typeface;
    }

    public static Typeface getFont(Context context) {
        return loadTypeface(context, "fonts/cm_font_v4.ttf");
    }
}
