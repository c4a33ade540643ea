/*
 * Base header for pull-to-refresh. It inflates a horizontal or vertical layout, anchors its inner
 * content to the edge the pull starts from, and picks its image from style attributes or a
 * subclass default. Callers drive it through onPull, onPullRelease, onRefreshing and onReset. When
 * the image is an AnimationDrawable the header plays and stops that animation itself; otherwise it
 * forwards to the subclass hooks. getContentSize reports how far the content extends along the
 * scroll axis.
 */
package com.obsarel.weather.card;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obsarel.weather.R;
import com.obsarel.weather.card.CardScrollLayout.Orientation;
import com.obsarel.weather.card.CardScrollLayout.PullMode;
import com.obsarel.weather.impl.internal.ui.pulltorefresh.ArrowView;

public abstract class PullToRefreshHeader extends FrameLayout {
    static final Interpolator linearInterpolator = new LinearInterpolator();
    protected final ArrowView arrowView;
    private FrameLayout innerLayout;
    private boolean isAnimated;
    private Orientation orientation;
    protected final ImageView pullImage;

    /**
     * This needs layout params, so call it only after the header has been added to a parent; both
     * setters change the param in place and request a new layout.
     */
    public final void setHeight(int height) {
        getLayoutParams().height = height;
        requestLayout();
    }

    public final void setWidth(int width) {
        getLayoutParams().width = width;
        requestLayout();
    }

    /**
     * This is called from this class's constructor, before any subclass fields are set, so an
     * implementation must not rely on them.
     */
    protected abstract int getDefaultDrawableResId();

    protected abstract void onPullProgress(float f);

    protected abstract void onRefreshEnd();

    protected abstract void onRefreshStart();

    protected abstract void onReleaseToRefresh();

    public PullToRefreshHeader(Context context, PullMode mode, Orientation scrollDirection, TypedArray attrs) {
        super(context);
        this.orientation = scrollDirection;
        switch (this.orientation) {
            case HORIZONTAL:
                LayoutInflater.from(context).inflate(R.layout.obsarel_weather_pull_to_refresh_header_horizontal, this);
                break;
            default:
                LayoutInflater.from(context).inflate(R.layout.obsarel_weather_pull_to_refresh_header_vertical, this);
                break;
        }
        this.innerLayout = (FrameLayout) findViewById(R.id.obsarel_weather_fl_inner);
        this.pullImage = (ImageView) this.innerLayout.findViewById(R.id.obsarel_weather_pull_to_refresh_image);
        this.arrowView = (ArrowView) this.innerLayout.findViewById(R.id.obsarel_weather_arrowView);
        LayoutParams lp = (LayoutParams) this.innerLayout.getLayoutParams();
        switch (mode) {
            case PULL_FROM_END:
                // 48 and 80 are Gravity.TOP and BOTTOM, and 3 and 5 are LEFT and RIGHT. A pull
                // from the end keeps the content at the top or left edge; any other mode keeps it
                // at the bottom or right.
                lp.gravity = this.orientation == Orientation.VERTICAL ? 48 : 3;
                break;
            default:
                lp.gravity = this.orientation == Orientation.VERTICAL ? 80 : 5;
                break;
        }
        if (attrs.hasValue(R.styleable.PullToRefresh_obsarel_weather_ptrHeaderBackground)) {
            Drawable background = attrs.getDrawable(R.styleable.PullToRefresh_obsarel_weather_ptrHeaderBackground);
            if (background != null) {
                setBackgroundDrawable(background);
            }
        }
        // Image precedence: for a pull from the end, ptrDrawableEnd, then ptrDrawableBottom;
        // otherwise ptrDrawableStart, then ptrDrawableTop; failing those, the generic ptrDrawable,
        // and last the subclass default.
        Drawable imageDrawable = null;
        if (attrs.hasValue(R.styleable.PullToRefresh_obsarel_weather_ptrDrawable)) {
            imageDrawable = attrs.getDrawable(R.styleable.PullToRefresh_obsarel_weather_ptrDrawable);
        }
        switch (mode) {
            case PULL_FROM_END:
                if (attrs.hasValue(R.styleable.PullToRefresh_obsarel_weather_ptrDrawableEnd)) {
                    imageDrawable = attrs.getDrawable(R.styleable.PullToRefresh_obsarel_weather_ptrDrawableEnd);
                    break;
                } else if (attrs.hasValue(R.styleable.PullToRefresh_obsarel_weather_ptrDrawableBottom)) {
                    imageDrawable = attrs.getDrawable(R.styleable.PullToRefresh_obsarel_weather_ptrDrawableBottom);
                    break;
                }
                break;
            default:
                if (attrs.hasValue(R.styleable.PullToRefresh_obsarel_weather_ptrDrawableStart)) {
                    imageDrawable = attrs.getDrawable(R.styleable.PullToRefresh_obsarel_weather_ptrDrawableStart);
                    break;
                } else if (attrs.hasValue(R.styleable.PullToRefresh_obsarel_weather_ptrDrawableTop)) {
                    imageDrawable = attrs.getDrawable(R.styleable.PullToRefresh_obsarel_weather_ptrDrawableTop);
                    break;
                }
                break;
        }
        if (imageDrawable == null) {
            imageDrawable = context.getResources().getDrawable(getDefaultDrawableResId());
        }
        this.pullImage.setImageDrawable(imageDrawable);
        // This fixes, for the life of the header, whether pull and release go to the animation or
        // to the subclass hooks.
        this.isAnimated = imageDrawable instanceof AnimationDrawable;
        // This must come after pullImage and arrowView are assigned, because onReset may call
        // onRefreshEnd, which in ArrowPullHeader uses both views.
        onReset();
    }

    public final int getContentSize() {
        // A 0 spec is MeasureSpec.UNSPECIFIED with size 0, so the inner layout reports its own
        // wanted size whatever the header's current size is.
        this.innerLayout.measure(0, 0);
        switch (this.orientation) {
            case HORIZONTAL:
                return this.innerLayout.getMeasuredWidth();
            default:
                return this.innerLayout.getMeasuredHeight();
        }
    }

    public final void onPull(float amount) {
        // Animated images ignore pull progress; they start only on release.
        if (!this.isAnimated) {
            onPullProgress(amount);
        }
    }

    public final void onPullRelease() {
        if (this.isAnimated) {
            ((AnimationDrawable) this.pullImage.getDrawable()).start();
        } else {
            onReleaseToRefresh();
        }
    }

    /**
     * Unlike the other hooks, this one runs whether or not the image is animated.
     */
    public final void onRefreshing() {
        onRefreshStart();
    }

    public final void onReset() {
        // The image is made visible again first, since a refresh hook may have hidden it.
        this.pullImage.setVisibility(View.VISIBLE);
        if (this.isAnimated) {
            ((AnimationDrawable) this.pullImage.getDrawable()).stop();
        } else {
            onRefreshEnd();
        }
    }
}
