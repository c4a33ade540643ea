package com.obsarel.weather.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base view holder for the weather cards.
 */
public abstract class WeatherViewHolder extends RecyclerView.ViewHolder {

    public WeatherViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Subclasses put their data into the item view here.
     */
    protected abstract void bindData();

}
