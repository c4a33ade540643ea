/*
 * Draws a centred row of dots, one per page, and fills the current page's dot. The current page
 * changes only in onPageSelected; scroll callbacks do nothing. SavedState keeps the page across
 * state saves. setPointNums sets the dot count and clamps the current page into range.
 */
package com.talvelor.sideslip.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under the weather pages, the current page's dot filled.
 */
public class CirclePageIndicator extends View implements PageIndicator {
    public ViewPager mViewPager;
    private int pointNums;
    private int currentPage;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3 density-independent pixels, so the dots keep their physical size across screens.
        radius = 3 * getResources().getDisplayMetrics().density;
        // The current dot is opaque white; the others use the same white at partial alpha.
        fillPaint.setColor(0xFFFFFFFF);
        pagePaint.setColor(0x66FFFFFF);
    }

    public void setPointNums(int pointNums) {
        this.pointNums = pointNums;
        // Clamps when the page count shrinks: page 5 with 3 dots becomes 2, and zero dots gives 0.
        if (currentPage >= pointNums) {
            currentPage = Math.max(0, pointNums - 1);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn for zero or one page.
        if (pointNums <= 1) {
            return;
        }
        // Centres sit four radii apart, so each gap equals a dot's diameter. A 3 dp radius at
        // density 2 gives step 24, and 3 dots in 200 px start at left 76.
        float step = radius * 4;
        float left = (getWidth() - step * (pointNums - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < pointNums; i++) {
            canvas.drawCircle(left + i * step, cy, radius, i == currentPage ? fillPaint : pagePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentPage = currentPage;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast is unchecked, so the state must be one this view saved.
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        currentPage = saved.currentPage;
        requestLayout();
    }

    static class SavedState extends BaseSavedState {
        int currentPage;

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the same order writeToParcel writes: the parent's state first, then the page.
         */
        SavedState(Parcel in) {
            super(in);
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPage);
        }
    }
}
