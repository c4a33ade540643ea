/*
 * Image view that draws two bitmaps over its base image, sliding them vertically through a clip
 * band to swap one logo for the other. The progress field, set each frame by
 * LogoFractionUpdateListener, positions the bitmaps, and inverted picks the direction. The bitmaps
 * come from drawables, with a direct decode as fallback. Drawing is skipped if either bitmap is
 * missing or recycled.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alterel.theme.lockscreen.chargemaster.R;

public class LogoSwitchView extends ImageView {
    /**
     * progress starts at 1.0, so with inverted false the top bitmap rests centred and the bottom
     * one sits a full view height below the clip.
     */
    float progress = 1.0f;
    boolean inverted;
    boolean switchStarted;

    private Bitmap topBitmap;
    private Bitmap bottomBitmap;
    private RectF clipRect = new RectF();
    private final Paint paint = new Paint(4);
    private Matrix topMatrix = new Matrix();
    private Matrix bottomMatrix = new Matrix();

    public LogoSwitchView(Context context) {
        this(context, null);
    }

    public LogoSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LogoSwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.CENTER_INSIDE);
        setImageResource(R.drawable.tv);

        try {
            BitmapDrawable localBitmapDrawable1 = (BitmapDrawable) getResources().getDrawable(
                    R.drawable.tw);
            BitmapDrawable localBitmapDrawable2 = (BitmapDrawable) getResources().getDrawable(
                    R.drawable.tu);
            if (localBitmapDrawable1 != null)
                this.topBitmap = localBitmapDrawable1.getBitmap();
            if (localBitmapDrawable2 != null)
                this.bottomBitmap = localBitmapDrawable2.getBitmap();
            return;
        } catch (Exception localException) {
            this.topBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tw);
            this.bottomBitmap = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.tu);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if ((this.topBitmap == null) || (this.topBitmap.isRecycled()) ||
                (this.bottomBitmap == null) || (this.bottomBitmap.isRecycled()))
            return;
        int actualHeight = getHeight();
        int actualWidth = getWidth();
        // These tops centre each bitmap vertically. For example, a 120 px view with an 80 px
        // bitmap gives 20.
        int topTop = (actualHeight - this.topBitmap.getHeight()) / 2;
        int bottomTop = (actualHeight - this.bottomBitmap.getHeight()) / 2;
        // Not inverted, with progress 0.25, height 120 and centred top 20: the top bitmap is drawn
        // at 20 - 90 = -70 and the bottom at 20 + 30 = 50. Inverted swaps the ends: progress 0
        // centres the top bitmap, and progress 1 centres the bottom one.
        if (this.inverted) {
            topTop = (int) (topTop - actualHeight * this.progress);
            bottomTop = (int) (bottomTop + actualHeight * (1.0F - this.progress));
        } else {
            topTop = (int) (topTop - actualHeight * (1.0F - this.progress));
            bottomTop = (int) (bottomTop + actualHeight * this.progress);
        }
        // The clip band is the top bitmap's height, centred vertically, so anything sliding
        // outside it is hidden. For example, 120/2 - 80/2 gives a band from 20 to 100.
        this.clipRect.set(0.0F, actualHeight / 2 - this.topBitmap.getHeight() / 2, actualWidth,
                actualHeight / 2 + this.topBitmap.getHeight() / 2);
        canvas.clipRect(this.clipRect);
        this.topMatrix.setTranslate((actualWidth - this.topBitmap.getWidth()) / 2, topTop);
        canvas.drawBitmap(this.topBitmap, this.topMatrix, this.paint);
        this.bottomMatrix.setTranslate((actualWidth - this.bottomBitmap.getWidth()) / 2,
                bottomTop);
        canvas.drawBitmap(this.bottomBitmap, this.bottomMatrix, this.paint);
    }
}
