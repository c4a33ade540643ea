/*
 * Draws two translucent copies of a background bitmap on top of the normal image content, centered
 * at 74% and 38% of the view width, and then an opaque icon bitmap sized from the view height.
 * Both bitmaps are decoded once in init, which both constructors call.
 */
package com.drarivik.screensavernew.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alterel.theme.lockscreen.chargemaster.R;

public class EnableDialogDefaultImage extends ImageView{

    private Bitmap iconBitmap;
    private Bitmap backgroundBitmap;
    private Paint paint;

    public EnableDialogDefaultImage(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public EnableDialogDefaultImage(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.uj);
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vv);
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // Bounds are in the view's own coordinates, starting from zero.
        Rect bounds = new Rect();
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = getWidth();
        bounds.bottom = getHeight();
        // Each layer's width is this fraction of the view width, and its height is 1.050633 times
        // that width. For a 200 by 200 view, the first layer spans 26 to 174 across and 22 to 178
        // down.
        float factorWidth[] = {0.736363636f, 0.375757576f};
        // The layer alphas are 26 and 51 out of 255.
        int alpha[] = {0x1a, 0x033};
        Rect drawRect = new Rect();
        for(int i =0; i < factorWidth.length; i++){
            float factor = factorWidth[i];
            int layerAlpha = alpha[i];
            int widthMargin = (int) (bounds.width() * (1 - factor));
            drawRect.left = bounds.left + widthMargin /2;
            drawRect.right = bounds.right - widthMargin /2;
            int heightMargin = bounds.height() - (int) (drawRect.width() * 1.050633f);
            drawRect.top = bounds.top + heightMargin /2;
            drawRect.bottom = bounds.bottom - heightMargin /2;

            paint.setAlpha(layerAlpha);
            canvas.drawBitmap(backgroundBitmap, null, drawRect, paint);

        }
        // The icon's height is 0.6767 of the view height, and its width keeps the bitmap's aspect
        // ratio; equal left and right margins center it horizontally.
        int textWidth = (int) (bounds.height() * 0.67666667f) * iconBitmap.getWidth() / iconBitmap.getHeight();
        float widthMargin = bounds.width() - textWidth;
        int heightMargin = bounds.height()- (int) (bounds.height() * 0.54f);
        drawRect.left = bounds.left + (int) widthMargin / 2;
        drawRect.right = bounds.right - (int) widthMargin / 2;
        drawRect.top = bounds.top + heightMargin / 2;
        // The bottom is counted from the top, not from the view's bottom. For a height of 200, top
        // = (200 - 108) / 2 = 46 and bottom = 46 + 135 = 181.
        drawRect.bottom = drawRect.top + (int) (bounds.height() * 0.67666667f);
        paint.setAlpha(0xff);
        canvas.drawBitmap(iconBitmap, null, drawRect, paint);
    }
}
