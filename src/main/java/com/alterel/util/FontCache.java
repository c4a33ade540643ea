package com.alterel.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public final class FontCache {
    private static final Map<String, Typeface> typefaceCache = new HashMap<>();

    /**
     * Caches typefaces under "package:path", so contexts from different packages get separate
     * entries. A failed load stores nothing and returns null, and the load is tried again on the
     * next call.
     */
    private static Typeface loadTypeface(Context context, String str) {
        Typeface typeface;
        // The lock spans the check, load and read so one path is loaded once.
        synchronized (typefaceCache) {
            String str2 = context.getPackageName() + ":" + str;
            if (!typefaceCache.containsKey(str2)) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), str);
                    typefaceCache.put(str2, typeface);
                } catch (Exception e) {
                }
            }
            typeface = typefaceCache.get(str2);
        }
        return typeface;
    }

    public static Typeface getFont(Context context) {
        return loadTypeface(context, "fonts/cm_font_v4.ttf");
    }
}
