/*
 * Draws an icon resource stretched to the drawable's bounds, with a thin vertical divider line on
 * top. The line is 8dp from the canvas's left edge and covers the middle half of the height. The
 * icon is loaded once in the constructor and resized in onBoundsChange. dividerPaint is
 * package-visible so that the owning container can recolour it.
 */
package com.talvelor.ui.cover.slidehandle;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.drarivik.screensavernew.util.DisplayUtils;

/**
 * 最左屏天气按钮底图背景 包含可能提醒图标和竖分割线
 */
public final class HandleDividerDrawable extends Drawable {

    /** Horizontal position of the divider, measured from the left edge. */
    private static final float dividerOffset = DisplayUtils.dpToPx(8);

    /** Paint for the divider line. */
    Paint dividerPaint;

    /** Underlying icon. */
    private Drawable icon;

    public HandleDividerDrawable(Context context, int idRes) {
        Resources res = context.getResources();

        // The two-argument getDrawable exists from API 21. Passing null applies no theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            icon = res.getDrawable(idRes, null);
        } else {
            //noinspection deprecation
            icon = res.getDrawable(idRes);
        }

        dividerPaint = new Paint();
        dividerPaint.setColor(0xffffffff);
        // This must follow setColor, because setColor replaces the alpha as well. The value 128
        // makes the line about half transparent.
        dividerPaint.setAlpha(128);
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(DisplayUtils.dpToPx(1));
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        icon.setBounds(bounds);
    }

    @Override
    public final void draw(Canvas canvas) {
        icon.draw(canvas);

        // For a height of 100, the line runs from y=25 to y=75.
        float dividerTop = getBounds().height() * 0.25f;
        float dividerBottom = getBounds().height() * 0.75f;
        canvas.drawLine(dividerOffset, dividerTop, dividerOffset, dividerBottom,
                dividerPaint);
    }

    /**
     * Alpha and colour-filter requests from callers have no effect on this drawable.
     */
    @Override
    public final void setAlpha(int alpha) {
        // No-op
    }


    @Override
    public final void setColorFilter(ColorFilter cf) {
        // No-op
    }

    @Override
    public final int getOpacity() {
        return 0;
    }

}
