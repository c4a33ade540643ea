/*
 * Clips an ImageView's drawing to a rounded rectangle. The corner radius is the first attribute of
 * the RoundAngleImageView styleable, defaulting to 3 dp converted by TextUnitConverter. Before
 * each frame, onPreDraw rebuilds the path from the current size; onDraw then clips the canvas to
 * that path and sets an anti-alias and bitmap-filter draw filter before the image draws. The view
 * registers itself as a pre-draw listener on construction and on each attach, and removes itself
 * on detach.
 */
package com.drarivik.screensavernew3.feed.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.alterel.base.util.ui.TextUnitConverter;
import com.cmcm.chargemaster.R;

public class RoundRectImageView
        extends ImageView
        implements ViewTreeObserver.OnPreDrawListener {

    private RectF bounds;

    private Path mPath = new Path();

    /**
     * Eight values, an x and a y radius for each of the four corners, as Path.addRoundRect
     * expects.
     */
    private float[] radii = new float[8];

    private int cornerRadius;

    /**
     * Clears no paint flags and adds anti-aliasing and bitmap filtering to everything drawn
     * through the canvas.
     */
    private PaintFlagsDrawFilter drawFilter
            = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public RoundRectImageView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public RoundRectImageView(Context context,
                              AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RoundRectImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    private void initAttributes(Context context,
                                AttributeSet attrs) {
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnPreDrawListener(this);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
            // Read in pixels; the 3 dp default applies when the attribute is absent or when no
            // attributes are given.
            cornerRadius = a.getDimensionPixelSize(0, TextUnitConverter.dpToPx(context, 3.0f));
        } else {
            cornerRadius = TextUnitConverter.dpToPx(context, 3.0f);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered again after a detach; removing first keeps a single registration when the
        // one made in the constructor has already been carried over on the first attach.
        ViewTreeObserver observer = getViewTreeObserver();
        observer.removeOnPreDrawListener(this);
        observer.addOnPreDrawListener(this);
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                // Calls isHardwareAccelerated and setLayerType by reflection. Any exception is
                // swallowed, leaving the layer type unchanged.
                Boolean isHardwareAccelerated = (Boolean) View.class
                        .getMethod("isHardwareAccelerated").invoke(this);
                if (isHardwareAccelerated) {
                    View.class.getMethod("setLayerType", int.class, Paint.class).invoke(this,
                            1, null);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops the observer from calling onPreDraw for a view that is no
        // longer attached.
        getViewTreeObserver().removeOnPreDrawListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onPreDraw() {
        // Rebuilt before every draw from the current width and height, so a resize reaches the
        // clip path in the next frame. Returning true lets the frame proceed.
        bounds = new RectF(0, 0, getWidth(), getHeight());
        radii[0] = cornerRadius;
        radii[1] = cornerRadius;
        radii[2] = cornerRadius;
        radii[3] = cornerRadius;
        radii[4] = cornerRadius;
        radii[5] = cornerRadius;
        radii[6] = cornerRadius;
        radii[7] = cornerRadius;
        mPath.reset();
        mPath.addRoundRect(bounds, radii, Path.Direction.CW);
        mPath.close();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.clipPath(mPath);
        canvas.setDrawFilter(drawFilter);
        super.onDraw(canvas);
    }
}
