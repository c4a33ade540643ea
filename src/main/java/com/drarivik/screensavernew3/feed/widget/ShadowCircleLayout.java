/*
 * Circular badge with a drop shadow that hosts one centered ImageView. The constructor picks a
 * shadow path by platform level. From Lollipop, view elevation casts the shadow. Before it, a
 * ShadowOvalShape paints a gradient ring on a software layer, and the view is padded and measured
 * larger by the shadow radius on each side. The fill color lives in the background ShapeDrawable's
 * paint, which setBackgroundColor rewrites, and view animation start and end events are passed on
 * to animationListener when it is set.
 */
package com.drarivik.screensavernew3.feed.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

final class ShadowCircleLayout extends FrameLayout {
    ImageView imageView;
    Animation.AnimationListener animationListener;
    int shadowRadius;

    public ShadowCircleLayout(Context context) {
        super(context);

        float density = getContext().getResources().getDisplayMetrics().density;
        // The diameter is 40 dp, for example 80 px at density 2.0; only the pre-Lollipop shape
        // uses it.
        int diameter = (int) (20.0f * density * 2.0f);
        // The int casts truncate, so at density 2.0 the vertical shadow offset is 3 px (from 3.5)
        // and the horizontal offset is 0.
        int shadowYOffset = (int) (1.75f * density);
        int shadowXOffset = (int) (0.0f * density);

        // 3.5 dp, which is 7 px at density 2.0; ShadowOvalShape writes the same value back into
        // this field.
        this.shadowRadius = (int) (3.5f * density);
        ShapeDrawable circle;
        // From Lollipop the elevation draws the shadow, so no padding or extra measured size is
        // needed; older versions draw the shadow themselves.
        if (isLollipopOrLater()) {
            circle = new ShapeDrawable(new OvalShape());
            ViewCompat.setElevation(this, 4f * density);
        } else {
            OvalShape oval = new ShadowOvalShape(this, shadowRadius, diameter);
            circle = new ShapeDrawable(oval);
            // On these older versions a paint shadow layer on shapes is only drawn with software
            // rendering, hence the software layer type.
            ViewCompat.setLayerType(this, ViewCompat.LAYER_TYPE_SOFTWARE, circle.getPaint());
            circle.getPaint().setShadowLayer(shadowRadius, shadowXOffset, shadowYOffset,
                    0x1E000000);
            final int padding = shadowRadius;
            // set padding so the inner image sits correctly within the shadow.
            setPadding(padding, padding, padding, padding);
        }
        // The color is set after both branches, so it applies to either shape.
        circle.getPaint().setColor(0xFF0D182A);
        setBackgroundDrawable(circle);
        imageView = new ImageView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        // These margins are raw pixels and are not scaled by density.
        lp.setMargins(10, 10, 10, 10);
        addView(imageView, lp);

    }

    private static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }


    @Override protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isLollipopOrLater()) {
            // Each side grows by the shadow radius so the ring fits: with a 7 px radius an 80x80
            // measure becomes 94x94. This matches the padding set in the constructor for the same
            // versions.
            setMeasuredDimension(getMeasuredWidth() + (shadowRadius*2), getMeasuredHeight()
                    + (shadowRadius*2));
        }
    }

    @Override
    public final void onAnimationStart() {
        super.onAnimationStart();
        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public final void onAnimationEnd() {
        super.onAnimationEnd();
        if (animationListener != null) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    /**
     * Update the background color of the circle image view.
     */
    @Override
    public final void setBackgroundColor(int colorRes) {
        // The argument goes into the paint as a color value and is not looked up as a resource; if
        // the background is no longer a ShapeDrawable, nothing changes.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(colorRes);
        }
    }

}
