/*
 * Draws a row of identical arrow bitmaps whose alpha levels step forward on each draw, giving a
 * moving shimmer. setCount sizes the row and staggers the starting phases. onMeasure sizes the
 * view from the bitmap, the count and the spacing, and onDraw turns each phase into an alpha and
 * then advances it. The bitmap is decoded on attach and recycled on detach; measuring falls back
 * to the default and drawing is skipped while it is absent.
 */
package com.talvelor.ui.cover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.cmcm.locker.sdk.notificationhelper.impl.util.ActivityHelper;

public class SlideArrowView extends View {
    private int mCount = 2;
    /**
     * Gap between arrows in pixels; the constructor replaces this default with dipToPx of 2.0.
     */
    private int spacing = 5;
    private Paint paint;
    private Bitmap arrowBitmap;
    /**
     * One phase per arrow, staggered by 70 and turned into an alpha in onDraw.
     */
    private int[] offsets;

    public SlideArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideArrowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.spacing = ActivityHelper.dipToPx(context, 2.0f);
        this.paint = new Paint();
        setCount(2);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vg);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.arrowBitmap != null) {
            if (!this.arrowBitmap.isRecycled()) {
                this.arrowBitmap.recycle();
            }
            this.arrowBitmap = null;
        }
    }

    public void setCount(int i) {
        this.mCount = i;
        // Replaces the phase array, so every arrow restarts its phase.
        this.offsets = new int[this.mCount];
        for (int j = 0; j < i; j++) {
            // Phases are staggered by 70, so with 2 arrows they start at alpha 0 and 70.
            this.offsets[j] = j * 70;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.arrowBitmap == null) {
            // Without a bitmap, before attach or after detach, the default measuring applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Width counts the gaps only between arrows; for example, 2 arrows of 20 px with 4 px
            // spacing give (20 + 4) * 2 - 4 = 44, plus horizontal padding.
            int i = (this.arrowBitmap.getWidth() + this.spacing) * this.mCount - this.spacing + getPaddingLeft() + getPaddingRight();
            setMeasuredDimension(i, this.arrowBitmap.getHeight() + getPaddingTop() + getPaddingBottom());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.arrowBitmap == null || this.arrowBitmap.isRecycled()) {
            return;
        }
        int paddingLeft = getPaddingLeft();
        // Loops from the last index to the first, so offsets[mCount - 1] is drawn leftmost.
        for (int i = this.mCount - 1; i >= 0; i--) {
            int j;
            int k = this.offsets[i];
            // Offsets run up to 510; above 255 they mirror so the alpha fades back down
            if (k > 255) {
                j = 510 - k;
            } else {
                j = k;
            }
            // At the bottom of the cycle (k = 0 or k = 510) the phase restarts at 5 instead of
            // growing; for example, phase 300 gives alpha 210, and the next draw uses 305.
            if (j == 0) {
                this.offsets[i] = 5;
            } else {
                this.offsets[i] = this.offsets[i] + 5;
            }
            this.paint.setAlpha(j);
            canvas.drawBitmap(this.arrowBitmap, (float) paddingLeft, (float) getPaddingTop(), this.paint);
            // Each arrow starts one bitmap width plus one spacing to the right of the previous
            // one.
            paddingLeft = (this.spacing + paddingLeft) + this.arrowBitmap.getWidth();
        }
    }
}
