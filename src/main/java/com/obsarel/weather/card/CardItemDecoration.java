/*
 * Gives every card in the weather list a margin on its left, right and bottom equal to the list
 * view's touchSlop value, read on each layout pass; the top offset is left as passed in.
 */
package com.obsarel.weather.card;

import android.support.v7.widget.RecyclerView;
import android.graphics.Rect;
import android.view.View;

import com.obsarel.weather.impl.internal.ui.WeatherCardListView;

public final class CardItemDecoration extends RecyclerView.ItemDecoration {
    private WeatherCardListView listView;

    public CardItemDecoration(WeatherCardListView view) {
        this.listView = view;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        rect.left = this.listView.touchSlop;
        rect.right = this.listView.touchSlop;
        rect.bottom = this.listView.touchSlop;
    }
}
