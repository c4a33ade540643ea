/*
 * ImageView that paints a battery fill level over its image. The fill is a rectangle inset from
 * the sides and bottom, whose height is a share of the view height scaled by progress. The inset
 * and share are chosen by type, and the color by charging status and level. Setters store the
 * value and request a redraw with postInvalidate.
 */
package com.drarivik.screensavernew3.sideslipwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BatteryView extends ImageView {
    private int progress;
    private Paint paint;
    private int mType;
    private int mStatus; // 1: 充电状态 0：非充电状态

    public BatteryView(Context context) {
        super(context);

        init();
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BatteryView(Context context, AttributeSet attrs,
                       int defStyle) {
        super(context, attrs,defStyle);
        init();
    }

    private void init(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        progress = 0;
        // The defaults are an empty fill, type 2 (the default insets) and the charging status.
        mType = 2;
        mStatus = 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Charging uses one color at any level; otherwise a level of 10 or more and a level below
        // 10 each get their own color.
        if (mStatus == 1) {
            paint.setColor(Color.parseColor("#FF3CBD0D"));
        } else {
            if (progress >= 10) {
                paint.setColor(Color.parseColor("#CCFFFFFF"));
            } else {
                paint.setColor(Color.parseColor("#FFE90A30"));
            }
        }
        float left = 0.08f;
        float top = 0.85f;
        // Type 1 narrows the inset and raises the top share, and type 3 only raises the share; any
        // other type keeps 0.08 and 0.85.
        switch(mType) {
            case 1:
                left = 0.04f;
                top = 0.92f;
                break;
            case 3:
                top = 0.88f;
                break;
            default:
                break;
        }
        int rl = (int)(left * getWidth());
        // With width 50, height 100, progress 50 and type 2: rl = 4 and rt = 100 - 42.5 = 57, so
        // the rect is (4, 57)-(46, 96). The side inset is reused at the bottom.
        int rt = (int) (getHeight() - top * getHeight() * progress / 100.0f);
        canvas.drawRect(rl, rt, getWidth() - rl, getHeight() - rl, paint);
    }

    public void setType(int type){
        mType = type;
        // postInvalidate lets these setters be called from any thread.
        postInvalidate();
    }

    public void setStatus(int status){
        mStatus = status;
        postInvalidate();
    }

    public final void setProgress(int p) {
        // The value is stored unchecked: 0 puts rt at the full height, and 100 raises it to the
        // top share.
        progress = p;
        postInvalidate();
    }

    public int getProgress(){
        return progress;
    }

    public int getStatus(){
        return mStatus;
    }
}
