/*
 * Dims everything outside a highlighted screen rectangle and outlines that rectangle with a thin
 * translucent white stroke. The rectangle comes from screenProvider unless highlightRect is set.
 * setSingleScreen animates between the provider's single- and double-screen rects over 500 ms,
 * using listeners that receive this view and the source and target rects. onHighlightAnimationEnd
 * clears highlightRect to hand drawing back to the provider.
 */
package com.drarivik.launcher.wallpaper.mine;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import com.alterel.base.util.ui.TextUnitConverter;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.ixvatra.security.AppContext;

public class CustomWallpaperShadowView extends View {

    private boolean animationEnabled = true;
    public WallpaperClipHelper screenProvider;
    private int backgroundColor;
    private Paint strokePaint;

    public CustomWallpaperShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // onDraw relies on a Region.Op.DIFFERENCE clip, and this view draws it in a software
        // layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        // One density-independent pixel; for example, at density 3 the stroke is 3 px wide.
        strokePaint.setStrokeWidth(1.0f * TextUnitConverter.getDensity(AppContext.getContext()));
        strokePaint.setColor(0xccffffff);

        backgroundColor = getResources().getColor(R.color.uw);
        setDrawingCacheEnabled(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (screenProvider != null) {
            canvas.save();
            canvas.clipRect(0, 0, getWidth(), getHeight());
            // Subtracting the highlight from the full-view clip leaves a frame, so drawColor
            // shades only the area outside the rectangle.
            canvas.clipRect((highlightRect == null ? screenProvider.getRect() : highlightRect), Region.Op.DIFFERENCE);

            canvas.drawColor(backgroundColor);
            canvas.restore();

            // The outline is drawn after restore so it is not clipped away by the DIFFERENCE
            // region.
            canvas.drawRect((highlightRect == null ? screenProvider.getRect() : highlightRect), strokePaint);
        }
    }

    /**
     * While set, this replaces screenProvider.getRect() in onDraw.
     */
    Rect highlightRect = null;

    boolean pendingRedraw = false;

    private ValueAnimator animator = null;

    /**
     * 显示单屏
     * true 单屏;false 双屏
     */
    public void setSingleScreen(boolean bAlive) {
        if (!animationEnabled) {
            invalidate();
        } else {
            if (animator != null)
                animator.cancel();
            Rect source = new Rect();
            Rect dest = new Rect();
            if (highlightRect == null) {
                // With no animation in progress, the start is the rect for the opposite mode;
                // otherwise the current highlightRect is used, so a cancelled animation continues
                // from where it stopped.
                source.set(screenProvider.selectRect(!bAlive));
            } else {
                source.set(highlightRect);
            }
            dest.set(screenProvider.selectRect(bAlive));
            // A fresh Rect is installed before the animator starts, so onDraw reads this object
            // rather than the provider's rect from here on.
            highlightRect = new Rect();
            animator = new ValueAnimator();
            animator.setDuration(500);
            animator.setFloatValues(0.0f, 1.0f);
            animator.addUpdateListener(new ShadowRectListener(this, source, dest));
            animator.addListener(new ShadowAnimatorListener(this));
            animator.start();
        }
    }

    /** The frame is back in place: draw the provider's rect again. */
    final void onHighlightAnimationEnd() {
        highlightRect = null;
    }
}
