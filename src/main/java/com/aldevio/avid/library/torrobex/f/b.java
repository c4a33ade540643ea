/*
 * Caches the display density in a static field. Until init runs it stays 1, so pixel values pass
 * through unscaled.
 */
package com.aldevio.avid.library.torrobex.f;

import android.content.Context;

/**
 * Screen density, so published view geometry is in dp.
 */
public final class b {
    public static float density = 1f;

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }
}
