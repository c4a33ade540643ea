/*
 * Handles clicks on the detail card by reading the holder it was built with at click time. It
 * returns at once unless that holder's card data and the card data's SDK data are both present.
 */
package com.obsarel.weather.card;

import android.view.View;

import com.obsarel.weather.sdk.SdkManager;

final class DetailCardClickListener
        implements View.OnClickListener {
    private WeatherDetailCardHolder owner;

    DetailCardClickListener(WeatherDetailCardHolder variable) {
        owner = variable;
    }

    @Override
    public final void onClick(View view) {
        if (owner.dataSource == null || owner.dataSource.sdkData == null) {
            return;
        }

        AppConfig.getInstance();
        SdkManager.getInstance();
    }
}
