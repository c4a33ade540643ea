package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Facebook Audience Network's media view (the SDK is not served on Maven Central):
 * an empty frame, since no FAN ad is ever loaded.
 */
public class MediaView extends FrameLayout {
    /**
     * Always empty; Audience Network's shows ad media.
     */
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
