/*
 * A RelativeLayout that reports its own visibility changes to a listener. It also carries a layout
 * listener and two content flags for the code that measures it.
 */
package com.elderix.sdk.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.elderix.sdk.ui.playback.ContentLayoutListener;

/**
 * The layer over a card's content that the viewability code watches: its visibility changes go
 * to visibilityListener.
 */
public class AdContentView extends RelativeLayout {
    public ContentLayoutListener contentListener = null;
    public VisibilityListener visibilityListener = null;
    public boolean primaryContent = false;
    public boolean secondaryContent = false;

    public AdContentView(Context context) {
        super(context);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Android also calls this when an ancestor's visibility changes. The check on changedView
        // forwards only this view's own changes, and only when a listener is set.
        if (changedView == this && visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visibility);
        }
    }
}
