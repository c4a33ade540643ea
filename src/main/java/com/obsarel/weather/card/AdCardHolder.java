/*
 * Holds one ad card row: the ad style it was built for, a caller-supplied map of ad providers
 * keyed by int, and fields for the current ad view and provider.
 */
package com.obsarel.weather.card;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.obsarel.weather.sdk.business.AdProvider;
import com.obsarel.weather.sdk.business.AdStyle;

/**
 * 广告卡片。
 */
public final class AdCardHolder extends WeatherViewHolder {

    View adView;
    AdProvider adController;
    final SparseArray<AdProvider> adControllers;
    final AdStyle style;

    public AdCardHolder(View itemView, AdStyle adStyle, SparseArray<AdProvider> controllers) {
        super(itemView);
        style = adStyle;
        adControllers = controllers;
    }

    @Override
    protected void bindData() {

    }

    /**
     * A null view, or a view whose parent is not a ViewGroup, is left untouched.
     */
    static void removeFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

}
