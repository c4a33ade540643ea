/*
 * Loads the wallpaper whenever the view is attached and crops it to fill the view.
 */
package com.drarivik.screensaver.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the device wallpaper behind the window cover.
 */
public class WallpaperWidget extends ImageView {

    public WallpaperWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Fetched again on every attach, so a changed wallpaper shows after reattaching. A null
        // bitmap leaves the current image unchanged.
        Bitmap wallpaper = WallpaperUtils.getWallpaperBitmap(getContext());
        if (wallpaper != null) {
            setImageBitmap(wallpaper);
        }
    }
}
