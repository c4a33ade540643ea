package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Facebook Audience Network's AdChoices badge (the SDK is not served on Maven
 * Central): an empty frame, since no FAN ad is ever loaded.
 */
public class AdChoicesView extends FrameLayout {
    /**
     * Empty, unlike Audience Network's AdChoices icon.
     */
    public AdChoicesView(Context context, NativeAd nativeAd) {
        super(context);
    }
}
