/*
 * Measures a RelativeLayout so that its width divided by its height matches a fixed ratio.
 * onMeasure first lets RelativeLayout measure normally and compares the result with the ratio. If
 * the two differ by more than 1%, the measure-spec modes decide which side stays fixed, the other
 * side is derived from it, and the layout is measured again with both sides exact.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AspectRatioRelativeLayout extends RelativeLayout {

    public AspectRatioRelativeLayout(Context context) {
        super(context);
    }

    public AspectRatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Target width divided by height. A value of zero turns the adjustment off. It is assigned
     * only here.
     */
    private float aspectRatio = 1.7777778f;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (aspectRatio == 0) {
            return;
        }

        int oldWidth = getMeasuredWidth();
        int oldHeight = getMeasuredHeight();

        float newHWRatio = aspectRatio;
        float oldHWRatio = (float) oldWidth / oldHeight;

        // Relative difference between the target shape and the measured shape. For example, a
        // measured size of 1080x1000 gives an old ratio of 1.08, so the delta is 1.7778 / 1.08 -
        // 1, about 0.646.
        float deltaRatio = newHWRatio / oldHWRatio - 1;

        // Within 1% the first measurement is kept, which avoids a second measure pass.
        if (Math.abs(deltaRatio) <= 0.01f) {
            return;
        }

        int newWidth = oldWidth;
        int newHeight = oldHeight;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // When both sides share the same bound kind, the side that is too long is shrunk.
        // Otherwise an exact width, or an at-most width with a free height, fixes the width. The
        // mirror case fixes the height. Any other mode pair keeps the first measurement.
        if (
                (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST)
                        || (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY)
                ) {
            // A positive delta means the measured shape is too tall, so the width is kept and the
            // height is shrunk: 1080 wide becomes 1080 / 1.7778, or 607 high. A negative delta
            // means it is too wide, so the height is kept and the width is shrunk.
            if (deltaRatio > 0) {
                // 宽度固定, 高度调整。
                newHeight = (int) (newWidth / aspectRatio);
            } else {
                // 高度固定, 宽度调整。
                newWidth = (int) (newHeight * aspectRatio);
            }
        } else if (widthMode == MeasureSpec.EXACTLY || (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.UNSPECIFIED)) {
            // 宽度固定
            // 高度调整
            newHeight = (int) (newWidth / aspectRatio);
        } else if (heightMode == MeasureSpec.EXACTLY || (heightMode == MeasureSpec.AT_MOST && widthMode == MeasureSpec.UNSPECIFIED)) {
            // 高度固定
            // 宽度调整
            newWidth = (int) (newHeight * aspectRatio);
        } else {
            // 未知情况，不处理。
            return;
        }
        // The second pass uses both derived sizes as exact, so children are laid out inside the
        // corrected box.
        super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
    }

}
