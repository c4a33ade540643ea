/*
 * Builds a circular frame that holds a centred ImageView over an oval background drawn by a
 * ShapeDrawable. On Lollipop and later the shadow comes from view elevation. On older platforms a
 * ShadowOvalShape draws a gradient ring, the view pads itself by the shadow radius, and onMeasure
 * grows the size by twice that radius so the ring fits. Animation start and end callbacks on the
 * view go to an optional listener field that other code sets.
 */
package com.talvelor.sideslip.feed.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

final class CircleImageView extends FrameLayout {
    Animation.AnimationListener animationListener;
    int shadowRadius;
    ImageView imageView;

    public CircleImageView(Context context) {
        super(context);
        float density = getContext().getResources().getDisplayMetrics().density;
        // The diameter is 40 dp in pixels, so at density 2.0 it is 80.
        int diameter = (int) (20.0f * density * 2.0f);
        int shadowOffsetY = (int) (1.75f * density);
        int shadowOffsetX = (int) (0.0f * density);
        // The shadow radius is 3.5 dp, or 7 px at density 2.0. It sets the padding here and the
        // extra measured size in onMeasure.
        this.shadowRadius = (int) (3.5f * density);
        ShapeDrawable drawable;
        if (isLollipopOrLater()) {
            drawable = new ShapeDrawable(new OvalShape());
            ViewCompat.setElevation(this, 4.0f * density);
        } else {
            ShadowOvalShape shadowShape = new ShadowOvalShape(this, this.shadowRadius, diameter);
            drawable = new ShapeDrawable(shadowShape);
            // Layer type 1 is a software layer, which setShadowLayer needs in order to draw a
            // shadow on shapes on these older platforms.
            ViewCompat.setLayerType(this, 1, drawable.getPaint());
            drawable.getPaint().setShadowLayer(this.shadowRadius, shadowOffsetX, shadowOffsetY, 503316480);
            int shadowRadius = this.shadowRadius;
            setPadding(shadowRadius, shadowRadius, shadowRadius, shadowRadius);
        }
        drawable.getPaint().setColor(-328966);
        setBackgroundDrawable(drawable);
        this.imageView = new ImageView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // These margins are raw pixels and are not scaled by density.
        params.setMargins(10, 10, 10, 10);
        addView(this.imageView, params);
    }

    private static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override // android.view.View
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isLollipopOrLater()) {
            // Example: a measured width of 80 with radius 7 becomes 80 + 14 = 94, which leaves
            // room for the ring on both sides.
            setMeasuredDimension(getMeasuredWidth() + (this.shadowRadius << 1), getMeasuredHeight() + (this.shadowRadius << 1));
        }
    }

    @Override // android.view.View
    public final void onAnimationStart() {
        super.onAnimationStart();
        if (this.animationListener != null) {
            this.animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override // android.view.View
    public final void onAnimationEnd() {
        super.onAnimationEnd();
        if (this.animationListener != null) {
            this.animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override // android.view.View
    public final void setBackgroundColor(int color) {
        // Any other background type is left unchanged, so after the background is replaced this
        // call has no effect.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }
}
