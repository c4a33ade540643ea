/*
 * Holds a life-index card view and fills it once, in the constructor, according to the view's
 * style. The constructor hides the item, gives the view its context and style, and then updateCard
 * makes it visible and writes placeholder text. Style 1 hides the index layout and sets four text
 * fields; style 2 shows it and sets six fields to "-- --"; any other style leaves the fields
 * untouched. bindData does nothing, so later binds keep the constructor's text.
 */
package com.obsarel.weather.card;

import android.text.TextUtils;
import android.view.View;

import com.obsarel.weather.R;
import com.obsarel.weather.impl.internal.ui.TemperatureFormatter;
import com.obsarel.weather.impl.internal.ui.detail.MarqueeTextView;
import com.obsarel.weather.impl.internal.ui.lifeindex.WeatherLifeIndexCardView;
import com.obsarel.weather.sdk.SdkManager;
import com.obsarel.weather.sdk.model.WeatherDailyData;
import com.obsarel.weather.sdk.model.WeatherHourlyData;

import java.util.Date;

public final class LifeIndexCardHolder extends BaseWeatherHolder {

    /**
     * The item view itself, cast to the card type; the constructor throws ClassCastException if
     * the view is of another class.
     */
    private WeatherLifeIndexCardView cardView;
    private int cardStyle;

    public LifeIndexCardHolder(final View itemView, final WeatherCardData cardData,
                               final int cardStyleProp) {
        super(itemView, cardData);
        cardStyle = cardStyleProp;
        // Hidden first; updateCard makes it visible again before writing any text.
        itemView.setVisibility(View.GONE);
        cardView = (WeatherLifeIndexCardView) itemView;
        WeatherLifeIndexCardView weatherLifeIndexCardView = cardView;
        // Must be set before updateCard, which reads this context to load the unit string.
        weatherLifeIndexCardView.cardContext = itemView.getContext();
        cardView.setStyle(cardStyle);
        updateCard();
    }

    private void updateCard() {
        WeatherDailyData[] preDaily = null;
        WeatherHourlyData[] forecastHour = null;
        if (dataSource != null) {
            preDaily = dataSource.dailyForecasts;
            forecastHour = dataSource.hourlyForecasts;
        }
        cardView.setVisibility(View.VISIBLE);
        WeatherLifeIndexCardView weatherLifeIndexCardView = cardView;
        // The formatted result must be empty or a plain integer string, since a non-numeric value
        // makes parseInt throw NumberFormatException.
        String beaufort =
                TemperatureFormatter.formatScaled(null, weatherLifeIndexCardView.cardContext.getResources().getString(R.string.obsarel_wind_speed_beaufort_unit));
        // -100 marks a missing beaufort value
        int beaufortValue = -100;
        if (!TextUtils.isEmpty(beaufort)) {
            beaufortValue = Integer.parseInt(beaufort);
        }
        // Switches on the view's own style field rather than on the holder's cardStyle.
        switch (weatherLifeIndexCardView.style) {
            case 1:
                weatherLifeIndexCardView.lifeIndexLayout.setVisibility(View.GONE);

                if (beaufortValue == -100) {
                    SdkManager.getInstance();
                } else {
                    // getMonth is zero-based, so 6..11 covers July through December.
                    int time = (new Date()).getMonth();
                    if ((time >= 6) && (time <= 11)) {
                        // map the beaufort value to a wind grade
                        int windBeforeDay;
                        // Example: a value of 4 gives grade 3, and any value above 5 gives 6.
                        if (beaufortValue <= 2) windBeforeDay = 1;
                        else if (beaufortValue <= 3) windBeforeDay = 2;
                        else if (beaufortValue <= 4) windBeforeDay = 3;
                        else if (beaufortValue <= 5) windBeforeDay = 4;
                        else windBeforeDay = 6;
                        if (windBeforeDay <= 12) SdkManager.getInstance();
                        else SdkManager.getInstance();
                    } else {
                        SdkManager.getInstance();
                    }
                }
                // Style 1 fills only the first four text fields.
                cardView.warmingView1.setText("");
                cardView.warmingView2.setText("-- --");
                {
                    MarqueeTextView mtv = cardView.warmingView3;
                    int nowMonth = (new Date()).getMonth();
                    SdkManager.getInstance();
                    mtv.setText("");
                }
                cardView.warmingView4.setText("-- --");
                break;

            case 2:
                weatherLifeIndexCardView.lifeIndexLayout.setVisibility(View.VISIBLE);
                weatherLifeIndexCardView.warmingView1.setText("-- --");
                weatherLifeIndexCardView.warmingView2.setText("-- --");
                weatherLifeIndexCardView.warmingView3.setText("-- --");
                weatherLifeIndexCardView.warmingView4.setText("-- --");
                weatherLifeIndexCardView.warmingView5.setText("-- --");
                weatherLifeIndexCardView.warmingView6.setText("-- --");
                break;
            default:
                break;
        }
    }

    /**
     * Empty: the card content is written only by updateCard in the constructor.
     */
    @Override
    protected final void bindData() {
    }

    @Override
    protected final void onAttached() {
        super.onAttached();
    }

    @Override
    protected final void onDetached() {
        super.onDetached();
    }
}
