/*
 * Draws a 38 dp battery badge on top of the TextView's own content. The badge is a filled disc, a
 * scaled body bitmap anchored to the disc's bottom center, a level rectangle inside the body, and
 * a cap bitmap shown only while mStatus is 1. init scales both bitmaps once to fixed dp sizes, and
 * onDraw places them using points computed on its first call.
 */
package com.drarivik.screensavernew3.feed.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.util.DisplayUtils;

public class BatteryView extends TextView {
    private Paint paint;
    private int mStatus = 1;

    private int bodyWidth;
    private int bodyHeight;
    private int capWidth;
    private int capHeight;
    private int size;
    private int inset;

    private RectF bounds;
    private Bitmap capBitmap;
    private Bitmap bodyBitmap;
    private Point bodyPoint;
    private Point capPoint;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        mStatus = 1;
        bodyWidth = DisplayUtils.dpToPx(20);
        bodyHeight = DisplayUtils.dpToPx(28);
        capWidth = DisplayUtils.dpToPx(8);
        capHeight = DisplayUtils.dpToPx(15);
        inset = DisplayUtils.dpToPx(2);
        size = DisplayUtils.dpToPx(38);
        bodyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vo);
        // Scaled without filtering to the fixed body size, so the placement math in onDraw can use
        // bodyWidth and bodyHeight directly.
        bodyBitmap = Bitmap.createScaledBitmap(bodyBitmap, bodyWidth, bodyHeight, false);
        capBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vq);
        capBitmap = Bitmap.createScaledBitmap(capBitmap, capWidth, capHeight, false);
        bounds = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Positions depend only on sizes fixed in init, so they are computed once; at density 1
        // the body lands at (9, 10) and the cap at (15, 19 - 3 + 2 = 18).
        if (bodyPoint == null || capPoint == null) {
            bodyPoint = new Point((size - bodyWidth) / 2, size - bodyHeight);
            capPoint = new Point((size - capWidth) / 2, size / 2 - capHeight / 4 + inset);
        }
        bounds.set(0, 0, size, size);
        paint.setColor(Color.parseColor("#FF2C5AA9"));
        // A 360-degree arc with useCenter set fills the whole disc inside the size-by-size bounds.
        canvas.drawArc(bounds, 0, 360, true, paint);

        canvas.drawBitmap(bodyBitmap, bodyPoint.x, bodyPoint.y, paint);

        // Bottom edge of the level fill: the body's bottom minus the inset, plus one pixel.
        int bottom = bodyPoint.y + bodyHeight - inset + 1;
        if (mStatus == 1) {
            paint.setColor(Color.parseColor("#337ED614"));
        } else {
            paint.setColor(Color.parseColor("#66FF5748"));
        }

        if (mStatus == 1) {
            paint.setColor(Color.parseColor("#FF7ED614"));
        } else {
            paint.setColor(Color.parseColor("#FFFF5748"));
        }

        int top = bottom;
        canvas.drawRect(bodyPoint.x + inset, top, bodyPoint.x + bodyWidth - inset, bottom, paint);

        if (mStatus == 1) {
            canvas.drawBitmap(capBitmap, capPoint.x, capPoint.y, paint);
        }
    }
}
