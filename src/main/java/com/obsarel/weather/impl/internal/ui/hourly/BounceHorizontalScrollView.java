/*
 * A HorizontalScrollView that widens its horizontal overscroll bound. Its overScrollBy override
 * works out the target offset and clamps it to an enlarged range: 100 extra pixels on each
 * horizontal side, while the vertical axis keeps the usual range plus maxOverScrollY. It then
 * passes the result to onOverScrolled and reports whether either axis was clamped.
 */
package com.obsarel.weather.impl.internal.ui.hourly;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class BounceHorizontalScrollView extends HorizontalScrollView {

    public BounceHorizontalScrollView(Context context) {
        super(context);
    }

    public BounceHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BounceHorizontalScrollView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                   int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                   int maxOverScrollY, boolean isTouchEvent) {
        /*
         * Horizontal overscroll is allowed an extra 100 pixels beyond maxOverScrollX on both sides.
		 */

        final int extent = 100;
        // Example: with scrollRangeX 500, maxOverScrollX 0, scrollX 590 and deltaX 30, the target
        // is 620, above 500 + 0 + 100 = 600, so newScrollX becomes 600 and clampedX is true;
        // dragging left past 0 stops at -100.
        int newScrollX = scrollX + deltaX;
        int newScrollY = scrollY + deltaY;

        boolean clampedX = false;
        if (newScrollX > scrollRangeX + maxOverScrollX + extent) {
            newScrollX = scrollRangeX + maxOverScrollX + extent;
            clampedX = true;

        } else if (newScrollX < -(maxOverScrollX + extent)) {

            newScrollX = -(maxOverScrollX + extent);
            clampedX = true;
        }

        boolean clampedY = false;
        if (newScrollY > scrollRangeY + maxOverScrollY) {
            newScrollY = scrollRangeY + maxOverScrollY;
            clampedY = true;

        } else if (newScrollY < -maxOverScrollY) {

            newScrollY = -maxOverScrollY;
            clampedY = true;

        }

        // The over-scroll mode is never read here, so the extra 100 pixels still apply after
        // setOverScrollMode(OVER_SCROLL_NEVER).
        onOverScrolled(newScrollX, newScrollY, clampedX, clampedY);

        // True tells the calling HorizontalScrollView that an axis reached its bound on this step.
        return clampedX || clampedY;

    }

}
