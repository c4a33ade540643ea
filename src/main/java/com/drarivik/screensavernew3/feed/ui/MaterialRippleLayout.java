/*
 * A FrameLayout for exactly one child that paints a flat background color and a translucent circle
 * of the given radius at center, either under or over the child. setRadius changes the radius and
 * invalidates so draw repaints. Touch events and click listeners are not handled here; the child
 * receives them. When resetOnPositionChange is set, draw asks the enclosing AdapterView for this
 * view's position and, when it changes, clears the ripple and the child's pressed state so a
 * recycled row shows no stale ripple.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Property;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.cmcm.chargemaster.R;

public class MaterialRippleLayout extends FrameLayout {

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private int rippleColor;
    private int rippleAlpha;
    boolean rippleEnabled;
    int duration;
    private Drawable background;
    private boolean rippleOnTop;
    /**
     * When true, draw compares adapter positions on every frame, which needs an AdapterView
     * ancestor or getAdapterView throws.
     */
    private boolean resetOnPositionChange;
    /**
     * The adapter position seen on the previous draw; it starts at 0.
     */
    private int lastPosition;
    /**
     * Zero means the ripple drawn over the child is not clipped.
     */
    private float cornerRadius;
    /**
     * The layer type remembered before switching to software rendering on old API levels.
     */
    private int layerType;

    /**
     * The ripple center in view coordinates. It also decides which edges getEndRadius measures to.
     */
    private Point center = new Point();
    private AdapterView adapterView;
    float radius;
    View child;
    boolean unusedFlag;

    Property<MaterialRippleLayout, Float> radiusProperty =
            new RippleRadiusProperty(Float.class, "radius");

    public MaterialRippleLayout(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRippleLayout(final Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        new Point();
        new RippleAlphaProperty(Integer.class, "rippleAlpha");
        setWillNotDraw(false);
        // gestureListener is a field initializer, so it is already set here even though it is
        // declared below the constructor.
        new GestureDetector(context, gestureListener);

        // Attributes are read by index into R.styleable.MaterialRippleLayout, with the second
        // argument as the default.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.MaterialRippleLayout);
        rippleColor = ta
                .getColor(0,
                        Color.BLACK);
        ta.getDimensionPixelSize(1, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35,
                        getResources().getDisplayMetrics()));
        rippleOnTop = ta.getBoolean(2, false);
        rippleEnabled = ta
                .getBoolean(6, true);
        duration = ta.getInt(4, 1000);
        float rippleAlphaPercent = ta.getFloat(3, 0.2f);
        // Alpha is given as a fraction: the default 0.2 gives (int)(255 * 0.2) = 51 out of 255.
        rippleAlpha = (int) (255 * rippleAlphaPercent);
        ta.getBoolean(8, true);
        ta.getInteger(5, 150);

        int rippleBackground = ta
                .getColor(7, Color.TRANSPARENT);
        // The background drawable has empty bounds until onSizeChanged sets them.
        background = new ColorDrawable(rippleBackground);
        ta.getBoolean(9, false);

        resetOnPositionChange = ta
                .getBoolean(10, false);
        cornerRadius = ta
                .getDimensionPixelSize(11, 0);
        ta.recycle();

        // The paint holds color and alpha together, and setAlpha after setColor overrides the
        // color's own alpha.
        paint.setColor(rippleColor);
        paint.setAlpha(rippleAlpha);

        // On API 17 and below, canvas.clipPath is not supported with hardware acceleration, so
        // rounded clipping needs a software layer. Otherwise layerType, still 0 (LAYER_TYPE_NONE)
        // at this point, is applied.
        if (Build.VERSION.SDK_INT <= 17) {
            if (cornerRadius != 0) {
                layerType = getLayerType();
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } else {
                setLayerType(layerType, null);
            }
        }
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A second child at any index throws, so child always refers to the single hosted view.
        if (getChildCount() > 0) {
            throw new IllegalStateException("MaterialRippleLayout can host only one child");
        }
        this.child = child;
        super.addView(child, index, params);
    }

    /**
     * Click and long-click listeners are discarded without being stored.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {

    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
    }

    // Touch events are never intercepted or consumed here; they go
    // straight to the child view.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }

    private GestureDetector.SimpleOnGestureListener gestureListener
            = new RippleGestureListener(this);

    /**
     * Returns the distance from center to the farthest corner, plus 20%. For example, 200x100 with
     * center (50, 30) gives radiusX 150 and radiusY 70; sqrt(22500 + 4900) ≈ 165.5, times 1.2 ≈
     * 198.6.
     */
    float getEndRadius() {
        int width = getWidth();
        int height = getHeight();

        int halfWidth = width / 2;
        int halfHeight = height / 2;

        float radiusX = (halfWidth > center.x) ? width - center.x
                : center.x;
        float radiusY = (halfHeight > center.y) ? height - center.y
                : center.y;

        return 1.2f * (float) Math.sqrt(Math.pow(radiusX, 2)
                + Math.pow(radiusY, 2));
    }

    /**
     * Walks up the parents once and caches the first AdapterView found. Running past the root
     * makes parent null, and the resulting NullPointerException is rethrown as a RuntimeException.
     */
    private AdapterView getAdapterView() {
        if (adapterView == null) {
            ViewParent parent = getParent();

            while (!(parent instanceof AdapterView)) {
                try {
                    parent = parent.getParent();
                } catch (NullPointerException e) {
                    throw new RuntimeException("Could not find a parent AdapterView");
                }
            }

            adapterView = (AdapterView) parent;
        }

        return adapterView;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the background drawable sized to the view; a ColorDrawable draws nothing with its
        // initial zero bounds.
        bounds.set(0, 0, w, h);
        background.setBounds(bounds);
    }

    @Override
    public boolean isInEditMode() {
        return true;/* 这里可以设置ture或者false */
    }

    @Override
    public void draw(Canvas canvas) {
        // changed is true only on the frame where the adapter position differs from the last one,
        // and that frame draws neither background nor circle.
        boolean changed = false;
        if (resetOnPositionChange) {
            AdapterView adapterView = getAdapterView();

            int position = adapterView.getPositionForView(this);
            changed = position != lastPosition;
            lastPosition = position;

            if (changed) {
                // Clearing the pressed state and radius drops any ripple left over from the row's
                // previous position.
                child.setPressed(false);
                setRadius(0.0f);
            }
        }

        // On top: background, then children, then the circle over them. Otherwise the background
        // and circle are drawn first so the children paint over the ripple.
        if (rippleOnTop) {
            if (changed == false) {
                background.draw(canvas);
            }

            super.draw(canvas);

            if (changed == false) {
                // The clip is applied after super.draw, so only the circle is limited to the
                // rounded rectangle.
                if (cornerRadius != 0) {
                    Path path = new Path();
                    path.addRoundRect(new RectF(0, 0, canvas.getWidth(), canvas
                            .getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
                    canvas.clipPath(path);
                }

                canvas.drawCircle(center.x, center.y, radius, paint);
            }
        } else {
            if (changed == false) {
                background.draw(canvas);

                canvas.drawCircle(center.x, center.y, radius, paint);
            }

            super.draw(canvas);
        }
    }



    @SuppressWarnings("unused")
    float getRadius() {
        return radius;
    }

    /**
     * invalidate makes draw repaint with the new radius; a radius of 0 leaves the circle with no
     * size.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @SuppressWarnings("unused")
    public int getRippleAlpha() {
        // Reads alpha back from paint, which holds the value set in the constructor.
        return paint.getAlpha();
    }


}
