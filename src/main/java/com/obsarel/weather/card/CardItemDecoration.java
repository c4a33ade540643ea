package com.obsarel.weather.card;

import android.graphics.Rect;
import android.support.v7.widget.au;
import android.view.View;

import com.obsarel.weather.impl.internal.ui.WeatherCardListView;

public final class CardItemDecoration extends au {
    private WeatherCardListView listView;

    public CardItemDecoration(WeatherCardListView view) {
        this.listView = view;
    }

    @Override
    public final void b(Rect rect, View view) {
        rect.left = this.listView.touchSlop;
        rect.right = this.listView.touchSlop;
        rect.bottom = this.listView.touchSlop;
    }
}
