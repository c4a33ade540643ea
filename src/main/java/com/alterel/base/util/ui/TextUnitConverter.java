/*
 * Static helpers that read the display metrics of the given context for dp, sp and screen sizes,
 * and that change a view's layout params in place. The status bar helpers use the context from
 * AppContext instead of one passed in.
 */
package com.alterel.base.util.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.ixvatra.security.AppContext;

/**
 * Unit conversions and small layout helpers for views.
 */
public final class TextUnitConverter {

    /**
     * Rounds to the nearest pixel: 1.5dp at density 3 is 4.5, which rounds to 5.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dipToPx(context, dp));
    }

    public static float dipToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * scaledDensity includes the user's font scale, so the result changes with that setting.
     */
    public static float pxToSp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The default small text size, 12sp, in pixels.
     */
    public static float getTextSize(Context context) {
        // At a scaled density of 2, 12sp is 24 pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, context.getResources().getDisplayMetrics());
    }

    /**
     * The system status bar height, or 25dp when the system gives none.
     */
    public static int getStatusBarHeight() {
        Resources resources = AppContext.getContext().getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, and the fallback then
        // gives 50 pixels at density 2.
        return id > 0 ? resources.getDimensionPixelSize(id) : dpToPx(AppContext.getContext(), 25f);
    }

    /**
     * How far a search box placed at the top must move down to clear the status bar.
     */
    public static int getSearchTopOffset() {
        return getStatusBarHeight();
    }

    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view without layout params is left unchanged; setLayoutParams requests a new layout.
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    public static void setSideMargins(View view, int left, int right) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only margin-capable params are changed; other views are left as they are.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).leftMargin = left;
            ((ViewGroup.MarginLayoutParams) params).rightMargin = right;
            view.setLayoutParams(params);
        }
    }
}
