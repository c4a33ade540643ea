/*
 * Returns a view to the neutral transform state before it is reused. Alpha and scale go back to 1,
 * translation and rotation go back to 0, and the pivot moves to the centre.
 */
package com.talvelor.sideslip.feed.animation;

import android.support.v4.view.ViewCompat;
import android.view.View;

final class ViewResetter {

    public static void clear(View view) {
        ViewCompat.setAlpha(view, 1.0f);
        ViewCompat.setScaleY(view, 1.0f);
        ViewCompat.setScaleX(view, 1.0f);
        ViewCompat.setTranslationY(view, 0.0f);
        ViewCompat.setTranslationX(view, 0.0f);
        ViewCompat.setRotation(view, 0.0f);
        ViewCompat.setRotationY(view, 0.0f);
        ViewCompat.setRotationX(view, 0.0f);
        // The pivot uses integer division of the measured size. A measured height of 101 gives a
        // pivot of 50, and an unmeasured view gets a pivot of 0.
        ViewCompat.setPivotY(view, view.getMeasuredHeight() / 2);
        ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);

        // Clears the interpolator and start delay stored on the view's animator, so the next
        // animation does not inherit them.
        ViewCompat.animate(view).setInterpolator(null).setStartDelay(0);
    }
}
