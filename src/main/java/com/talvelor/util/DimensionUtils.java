/*
 * Converts sizes between units using display metrics taken once, when the class loads, from
 * DependenceHolder's context. It also maps densityDpi to a small integer level.
 */
package com.talvelor.util;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.drarivik.screensavershared.dependence.DependenceHolder;

public final class DimensionUtils {
    private static Float scaleFactor;
    /**
     * Read during class initialization, so DependenceHolder.instance must already supply a context
     * at that moment.
     */
    public static DisplayMetrics displayMetrics = DependenceHolder.instance.getContext().getResources().getDisplayMetrics();

    private static float applyDimension(int unit, float value, DisplayMetrics metrics) {
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_DIP:
            case TypedValue.COMPLEX_UNIT_SP:
                return TypedValue.applyDimension(unit, value, metrics);
            case 6:
                // The reverse of the dp conversion: pixels are divided by density, so 30 at
                // density 3 gives 10.
                return value / metrics.density;
            case 7:
                return value / metrics.scaledDensity;
            case 8:
                if (scaleFactor == null) {
                    // Computed once from the class-level metrics and cached, even when another
                    // metrics object is passed in. For example, 1920 px high at density 3 gives
                    // 3840 / 3840 = 1.0.
                    scaleFactor = Float.valueOf((((float) displayMetrics.heightPixels) * 2.0f) / (displayMetrics.density * 1280.0f));
                }
                return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scaleFactor.floatValue() * value, metrics);
            default:
                // Any unit not listed above yields 0.
                return 0.0f;
        }
    }

    public static int dpToPx(float value) {
        // The cast truncates: 1.5 dp at density 1.5 gives 2.25, which is returned as 2.
        return (int) applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, displayMetrics);
    }

    /**
     * Unit 2 multiplies by scaledDensity: 10 at scaledDensity 3 gives 30.
     */
    public static int spToPx(float value) {
        return (int) applyDimension(TypedValue.COMPLEX_UNIT_SP, value, displayMetrics);
    }

    public static int getWidthPixels() {
        return displayMetrics.widthPixels;
    }

    /**
     * Each dpi range maps to its own level; for example, 420 gives 5. Values above 640 give 6, and
     * values of zero or below give 7.
     */
    public static int getDensityLevel() {
        if (displayMetrics.densityDpi > 240 && displayMetrics.densityDpi <= 320) {
            return 4;
        }
        if (displayMetrics.densityDpi > 320 && displayMetrics.densityDpi <= 480) {
            return 5;
        }
        if (displayMetrics.densityDpi > 480 && displayMetrics.densityDpi <= 640) {
            return 6;
        }
        if (displayMetrics.densityDpi > 160 && displayMetrics.densityDpi <= 240) {
            return 3;
        }
        if (displayMetrics.densityDpi > 120 && displayMetrics.densityDpi <= 160) {
            return 2;
        }
        if (displayMetrics.densityDpi <= 120 && displayMetrics.densityDpi > 0) {
            return 1;
        }
        if (displayMetrics.densityDpi <= 640) {
            return displayMetrics.densityDpi <= 0 ? 7 : 0;
        }
        return 6;
    }
}
