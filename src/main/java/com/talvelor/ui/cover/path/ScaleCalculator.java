package com.talvelor.ui.cover.path;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * This returns the scaling factor that fits the path bounds, widened by the
 * stroke width, into the given bounds.
 */
public final class ScaleCalculator {

    /**
     * Returns 0 when either rect is null or the path bounds are empty. A zero-sized side of bounds
     * is ignored: width 100 and height 0 use scaleX only.
     */
    public static float computeScale(Rect bounds, RectF pathBounds, Paint strokePaint) {

        if (bounds == null || pathBounds == null || pathBounds.isEmpty()) {
            return 0;
        }

        float scale = 0;
        float strokeWidth = (strokePaint != null) ? strokePaint.getStrokeWidth() : 0f;
        // The stroke width is added once, half a stroke per side. For example, width 100, path
        // width 45 and stroke 5 give 2.
        float scaleX = bounds.width() / (pathBounds.width() + strokeWidth);
        float scaleY = bounds.height() / (pathBounds.height() + strokeWidth);

        if (bounds.width() > 0 && bounds.height() > 0) {
            scale = Math.min(scaleX, scaleY);
        } else if (bounds.width() > 0) {
            scale = scaleX;
        } else if (bounds.height() > 0) {
            scale = scaleY;
        }

        return scale;
    }
}
