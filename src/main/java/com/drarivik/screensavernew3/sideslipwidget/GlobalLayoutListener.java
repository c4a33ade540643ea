/*
 * One-shot global layout listener on the feed's recycler view. After a layout pass it checks
 * whether the list has children. With no children it uses the lighter translucent background and
 * hides the weather container; with children it uses the darker background and shows the
 * container. It then unregisters itself.
 */
package com.drarivik.screensavernew3.sideslipwidget;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 根据列表是否为空切换背景和显示
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private View cardWeatherView;
    private View cardWeatherContainer;
    private FeedView feedView;

    public GlobalLayoutListener(FeedView fv, View cwv, View cwc) {
        feedView = fv;
        cardWeatherView = cwv;
        cardWeatherContainer = cwc;
    }

    @Override
    public final void onGlobalLayout() {
        if (feedView.recyclerView.getChildCount() == 0) {
            // When optionFlag is set, the background and visibility stay as they are in both
            // branches; only the removal below still runs.
            if (!feedView.optionFlag) {
                cardWeatherView.setBackgroundColor(Color.parseColor("#33000000"));
                cardWeatherContainer.setVisibility(View.GONE);
            }
        } else {
            if (!feedView.optionFlag) {
                cardWeatherView.setBackgroundColor(Color.parseColor("#99000000"));
                cardWeatherContainer.setVisibility(View.VISIBLE);
            }
        }
        // The removal method has a different name from API 16 on; this branch picks the one the
        // running platform provides. Because the listener is removed, later layout changes are not
        // checked again.
        if (Build.VERSION.SDK_INT >= 16) {
            feedView.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            feedView.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
