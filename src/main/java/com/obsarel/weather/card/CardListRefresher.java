/*
 * Runnable that, when the list's refresh check passes, calls attach on each weather card holder
 * currently laid out in the list.
 */
package com.obsarel.weather.card;

import android.support.v7.widget.RecyclerView;

import com.obsarel.weather.impl.internal.ui.WeatherCardListView;

public final class CardListRefresher implements Runnable {
    private WeatherCardListView listView;

    public CardListRefresher(WeatherCardListView view) {
        this.listView = view;
    }

    @Override
    public final void run() {
        if (WeatherCardListView.isRefreshEnabled(this.listView)) {
            for (int i = 0; i < ((RecyclerView) this.listView.contentView).getAdapter().getItemCount(); i++) {
                // This returns null for positions with no laid-out holder, and null fails the
                // instanceof test, so only laid-out cards are attached.
                RecyclerView.ViewHolder vh = ((RecyclerView) this.listView.contentView).findViewHolderForAdapterPosition(i);
                if (vh instanceof BaseWeatherHolder) {
                    ((BaseWeatherHolder) vh).attach();
                }
            }
        }
    }
}
