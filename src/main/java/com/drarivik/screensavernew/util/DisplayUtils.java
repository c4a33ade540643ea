/*
 * Converts between dp, sp and px and reports screen sizes and a density level. Most of it reads
 * one DisplayMetrics that ensureDisplayMetrics fetches lazily from DependenceHolder's context and
 * then keeps for the whole process. The full display size comes from resetDensity, which calls
 * Display.getRealSize through reflection and caches width and height in static fields the first
 * time getRealScreenWidth or getRealScreenHeight finds no cached size. The two string getters
 * cache values built from AppContext's display width.
 */
package com.drarivik.screensavernew.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.ixvatra.security.AppContext;

import java.lang.reflect.Method;

public final class DisplayUtils {

    /**
     * Scale factor for unit 8, computed once from the shared displayMetrics and never refreshed,
     * even when a different metrics object is passed in.
     */
    private static Float cachedDensity = null;
    private static int screenWidth;
    private static int screenHeight;
    private static int realWidth;
    private static int realHeight;
    private static Class displayClass = null;

    /**
     * Assigned once by ensureDisplayMetrics and then reused; it stays null while
     * DependenceHolder.instance is null, and the assignment is retried on the next call.
     */
    public static DisplayMetrics displayMetrics = null;

    /**
     * Dispatches on unit: DIP and SP go to TypedValue, 6 and 7 divide by density or scaledDensity,
     * 8 applies the cached factor before a DIP conversion, and any other unit yields 0.
     */
    private static float applyDimension(int unit, float value, DisplayMetrics metrics) {
        final float result;
        switch (unit) {
        case TypedValue.COMPLEX_UNIT_DIP:
        case TypedValue.COMPLEX_UNIT_SP:
            result = TypedValue.applyDimension(unit, value, metrics);
            break;
        case 6: // px to dp
            result = value / metrics.density;
            break;
        case 7: // px to sp
            result = value / metrics.scaledDensity;
            break;
        case 8: // dp scaled by the screen height relative to 640dp
            ensureDisplayMetrics();
            if (DisplayUtils.cachedDensity == null) {
                // This is the screen height in dp divided by 640: 1920px at density 3 is 640dp,
                // giving a factor of 1.0, while 2560px at density 2 gives 2.0.
                DisplayUtils.cachedDensity = (2.0f * displayMetrics.heightPixels) / (displayMetrics.density * 1280);
            }
            result = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value * DisplayUtils.cachedDensity, metrics);
            break;
        default:
            result = 0;
        }
        return result;
    }

    public static int dpToPx(final float dp) {
        ensureDisplayMetrics();
        // The int cast truncates, so 10.5dp at density 1.5 is 15.75px and is returned as 15.
        return (int) applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    public static int spToPx(final float sp) {
        ensureDisplayMetrics();
        return (int) applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics);
    }

    public static int pxToDp(final float px) {
        ensureDisplayMetrics();
        // It truncates as well, so 100px at density 3 gives 33.
        return (int) applyDimension(6, px, displayMetrics);
    }

    public static int getScreenWidth() {
        ensureDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight() {
        ensureDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    /**
     * Reads the given context's Resources metrics rather than the cached displayMetrics.
     */
    public static int getDisplayWidth(Context context) {
        int result = context.getResources().getDisplayMetrics().widthPixels;
        return result;
    }

    public static int getDisplayHeight(Context context) {
        int result = context.getResources().getDisplayMetrics().heightPixels;
        return result;
    }

    /**
     * Reads metrics from the default display through WindowManager instead of from Resources.
     */
    public static int getWidthByWindow(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);

        return dm.widthPixels;
    }

    // Maps densityDpi to a density bucket index.
    public static int getDensityLevel() {
        int densityLevel;
        ensureDisplayMetrics();

        // The ranges include their upper bound, so densityDpi 320 gives 4, 420 gives 5 and 640
        // gives 6.
        if ((displayMetrics.densityDpi > 240 && displayMetrics.densityDpi <= 320)) {
            densityLevel = 4;
        } else if ((displayMetrics.densityDpi > 320 && displayMetrics.densityDpi <= 480)) {
            densityLevel = 5;
        } else if ((displayMetrics.densityDpi > 480 && displayMetrics.densityDpi <= 640)) {
            densityLevel = 6;
        } else if ((displayMetrics.densityDpi > 160 && displayMetrics.densityDpi <= 240)) {
            densityLevel = 3;
        } else if ((displayMetrics.densityDpi > 120 && displayMetrics.densityDpi <= 160)) {
            densityLevel = 2;
        } else if (displayMetrics.densityDpi <= 120 && displayMetrics.densityDpi > 0) {
            densityLevel = 1;
        } else {
            // Reached only for densityDpi above 640, which maps to 6 like the top range, or for
            // zero and below, which map to 7.
            if (displayMetrics.densityDpi <= 640) {
                if (displayMetrics.densityDpi > 0) {
                    densityLevel = 0;
                } else {
                    densityLevel = 7;
                }
            } else {
                densityLevel = 6;
            }
        }

        return densityLevel;
    }

    /**
     * Needs a non-null context; with null nothing is stored, and the real-size getters then return
     * 0.
     */
    private static void resetDensity(Context context) {
        if (context != null && context.getResources() != null) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;
        float scaledDensity = metrics.scaledDensity;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        int densityDpi = metrics.densityDpi;
            try {
                int statusHeight = getStatusBarHeight(context);
            } catch (Error error) {
                Log.i("DrawUtils","resetDensity has error" + error.getMessage());
            }
        }

        if (context != null) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // getRealSize is found by reflection and displayClass is cached; if the lookup or the
            // call throws, the real size falls back to the Resources size read above.
            try {
                if (displayClass == null) {
                    displayClass = Class.forName("android.view.Display");
                }
                Method method = displayClass.getMethod("getRealSize", new Class[] { Point.class });
                Point point = new Point();
                method.invoke(display, new Object[] { point });
                realWidth = point.x;
                realHeight = point.y;
            } catch (Exception e) {
                realWidth = screenWidth;
                realHeight = screenHeight;
            }
        }
    }

    /**
     * Reads the platform's internal status_bar_height dimension through reflection; any failure is
     * printed and 0 is returned.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId;
        try {
            Class <?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = dimenClass.newInstance();
            resourceId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimenInstance).toString());
            result = context.getResources().getDimensionPixelSize(resourceId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return  result;
    }

    public static int getRealScreenWidth() {
        // A non-positive cached width triggers resetDensity with DependenceHolder's context, and
        // without a holder the result is 0.
        if (screenWidth <= 0) {
            if (DependenceHolder.instance == null) return 0;
            resetDensity(DependenceHolder.instance.getContext());
        }
        int resultWidth = screenWidth;
        // From KitKat on, the full display size from getRealSize is returned; on older releases
        // the Resources width is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
         resultWidth = realWidth;
        }
        return resultWidth;
    }

    public static int getRealScreenHeight() {
        if (screenHeight <= 0) {
            if (DependenceHolder.instance == null) return 0;
            resetDensity(DependenceHolder.instance.getContext());
        }
        int resultHeight = screenHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            resultHeight = realHeight;
        }
        return resultHeight;
    }

    /**
     * Every method here that reads displayMetrics calls this first.
     */
    public static void ensureDisplayMetrics() {
        if (displayMetrics == null && DependenceHolder.instance != null) {
            displayMetrics = DependenceHolder.instance.getContext().getResources().getDisplayMetrics();
        }
    }

    /**
     * An empty string marks a value that is not computed yet; getResolutionTier stores null for a
     * width of 0 or less, which isEmpty also treats as unset, so it is retried.
     */
    private static String screenResolution = "";
    private static String resolutionTier = "";
    public static String getScreenResolution() {
        if (TextUtils.isEmpty(screenResolution)) {
            Context context = AppContext.getContext();
            // Built as width, "x", height, for example "1080x1920"; it is computed once and not
            // updated afterwards.
            screenResolution = new StringBuilder()
            .append(String.valueOf(getDisplayWidth(context))).append("x")
            .append(String.valueOf(getDisplayHeight(context))).toString();
        }
     return screenResolution;
    }

    public static String getResolutionTier() {
        if (TextUtils.isEmpty(resolutionTier)) {
            int width = getDisplayWidth(AppContext.getContext());
            // The width buckets include their upper bound: 720 gives "1215x1080", 721 gives
            // "1440x1280" and 1440 gives "2160x1920".
            if (width <= 0) {
                resolutionTier = null;
            } else if (width <= 480) {
                resolutionTier = "576x512";
            } else if (width <= 540) {
                resolutionTier = "1215x1080";
            } else if (width <= 720) {
                resolutionTier = "1215x1080";
            } else if (width <= 1080) {
                resolutionTier = "1440x1280";
            } else {
                resolutionTier = "2160x1920";
            }
        }
        return resolutionTier;
    }
}
