/*
 * ImageView that fetches its url through a Volley ImageLoader once it knows its size, taking
 * limits from its measured size or its layout params. Layout drives loading: onLayout calls
 * loadImageIfNeeded, which reuses, cancels or replaces the single outstanding request.
 * ImageLoadListener then writes results back using the default, error and fade-in fields. The view
 * tag holds the last url laid out, so only a changed url asks for deferred delivery. imageLoader
 * must be assigned before a non-empty url reaches layout.
 */
package com.talvelor.sideslip.feed.ui.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;

public class NetworkImageView extends ImageView {
    public ImageLoader imageLoader;
    public AlphaAnimation fadeInAnimation = null;

    public String url;

    /**
     * Resource ids shown while loading and on failure; 0 means none. They are package-private so
     * ImageLoadListener can read them.
     */
    int defaultImageResId;
    int errorImageResId;
    /**
     * Current Volley request, or null when none is outstanding; its url decides whether a new load
     * is needed.
     */
    private ImageLoader.ImageContainer imageRequest;

    public NetworkImageView(Context context) {
        this(context, null);
    }

    public NetworkImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public NetworkImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public void setDefaultImageResId(int resId) {
        this.defaultImageResId = resId;
    }

    public void setErrorImageResId(int resId) {
        this.errorImageResId = resId;
    }

    private void showDefaultImage() {
        if (this.defaultImageResId != 0) {
            setImageResource(this.defaultImageResId);
        } else {
            // Without a default resource the bitmap is cleared so the previous image does not stay
            // visible.
            setImageBitmap(null);
        }
    }

    /**
     * immediate is handed to ImageLoadListener, where true defers a synchronously delivered cached
     * result to a posted task.
     */
    public final void loadImageIfNeeded(boolean immediate) {
        int maxHeight = 0;
        int width = getWidth();
        int height = getHeight();
        ScaleType scaleType = getScaleType();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        boolean wrapWidth = false;
        boolean wrapHeight = false;
        if (layoutParams != null) {
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
            wrapWidth = layoutParams.width == -2;
            wrapHeight = layoutParams.height == -2;
            // Before the first measure, getWidth and getHeight return 0, so a fixed layout size
            // stands in; for example, width 0 with layoutParams.width 120 gives width 120.
            if (layoutParams.width > 0 && width == 0) {
                width = layoutParams.width;
            }
            if (layoutParams.height > 0 && height == 0) {
                height = layoutParams.height;
            }
        }
        // Loading waits until one side is known or both sides wrap content; otherwise nothing
        // happens and a later layout tries again.
        if (width != 0 || height != 0 || (wrapWidth && wrapHeight)) {
            // An empty or null url cancels any request and shows the default image.
            if (TextUtils.isEmpty(this.url)) {
                if (this.imageRequest != null) {
                    this.imageRequest.cancelRequest();
                    this.imageRequest = null;
                }
                showDefaultImage();
                return;
            }
            if (this.imageRequest != null && this.imageRequest.getRequestUrl() != null) {
                // The same URL is already being loaded
                if (this.imageRequest.getRequestUrl().equals(this.url)) {
                    return;
                }
                // For a different url, the old request is dropped and the default image shows
                // until the new one arrives.
                this.imageRequest.cancelRequest();
                showDefaultImage();
            }

            // A wrap-content side passes 0, which Volley treats as unbounded; for example, wrapped
            // width with height 200 requests maxWidth 0 and maxHeight 200.
            int maxWidth = wrapWidth ? 0 : width;
            if (!wrapHeight) {
                maxHeight = height;
            }
            // The container is kept so a later call can compare its url or cancel it. The listener
            // may already have run inside get.
            this.imageRequest = this.imageLoader.get(this.url, new ImageLoadListener(this, immediate), maxWidth, maxHeight, scaleType);
        }
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A tag that differs from url, ignoring case, marks a new url. It loads with immediate
        // true and the url is then stored as the tag. The same url loads with immediate false and
        // returns early while its request is still held.
        if (getTag() == null || !String.valueOf(getTag()).equalsIgnoreCase(this.url)) {
            loadImageIfNeeded(true);
            setTag(this.url);
            return;
        }
        loadImageIfNeeded(false);
    }

    protected void onDetachedFromWindow() {
        // Once detached, the view has no request, so on reattach the next layout starts the load
        // again.
        if (this.imageRequest != null) {
            this.imageRequest.cancelRequest();
            setImageBitmap(null);
            this.imageRequest = null;
        }
        super.onDetachedFromWindow();
    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws after a drawable state change such as pressed.
        invalidate();
    }
}
