/*
 * Fills a two-column card from the first two entries of the card data's daily forecast. Each
 * column gets a weather glyph in the custom icon font, a description and a day / night temperature
 * pair, all in the unit chosen by the Fahrenheit setting. The constructor looks up the child
 * views, sets the icon font, makes this holder the click listener of twelve views and binds once.
 * bindData binds again in the same way. onClick goes no further unless the card data and its SDK
 * data both exist.
 */
package com.obsarel.weather.card;

import android.view.View;

import com.obsarel.weather.R;
import com.obsarel.weather.impl.fonticon.FontIconCache;
import com.obsarel.weather.impl.internal.ui.StyleTextView;
import com.obsarel.weather.sdk.SdkManager;
import com.obsarel.weather.sdk.model.KWeatherType;
import com.obsarel.weather.sdk.model.WeatherDailyData;
import com.obsarel.weather.sdk.model.WeatherHourlyData;
import com.obsarel.weather.sdk.model.WeatherSunPhaseTimeData;

public final class TodayTomorrowCardHolder extends BaseWeatherHolder implements View.OnClickListener {
    // icons
    private StyleTextView iconView1 = null;

    /**
     * Glyph of the second forecast day, drawn in the custom font set in the constructor.
     */
    private StyleTextView iconView2 = null;

    /**
     * Description text for the first day's weather type.
     */
    private StyleTextView iconDescription1 = null;

    private StyleTextView iconDescription2 = null;

    /**
     * The first day's day and night temperatures, joined with " / ".
     */
    private StyleTextView smallContent1 = null;

    private StyleTextView smallContent2 = null;

    /**
     * The card root is one of the twelve views whose clicks reach onClick.
     */
    private View cardView = null;

    private View subcardView1 = null;

    private View subcardView2 = null;

    private StyleTextView titleView = null;

    private StyleTextView smallTitle1 = null;

    private StyleTextView smallTitle2 = null;

    public TodayTomorrowCardHolder(View view, WeatherCardData data) {
        super(view, data);

        // bindDay sets glyph strings from FontIconCache on this view, and they are drawn with this
        // custom font asset.
        iconView1 = (StyleTextView) view.findViewById(R.id.obsarel_weather_card_today_tomorrow_iconview_1);
        if (iconView1 != null) {
            iconView1.setFontFromAsset("fonts/obsarel_weather_font_custom.ttf");
        }
        iconView2 = (StyleTextView) view.findViewById(R.id.obsarel_weather_card_today_tomorrow_iconview_2);
        if (iconView2 != null) {
            iconView2.setFontFromAsset("fonts/obsarel_weather_font_custom.ttf");
        }
        iconDescription1 = (StyleTextView) view.findViewById(R.id.obsarel_weather_card_today_tomorrow_icon_description_1);
        iconDescription2 = (StyleTextView) view.findViewById(R.id.obsarel_weather_card_today_tomorrow_icon_description_2);
        smallContent1 = (StyleTextView) view.findViewById(R.id.obsarel_weather_card_today_tomorrow_small_content_1);
        smallContent2 = (StyleTextView) view.findViewById(R.id.obsarel_weather_card_today_tomorrow_small_content_2);
        cardView = view.findViewById(R.id.obsarel_weather_card_today_tomorrow_card);
        titleView = (StyleTextView) view.findViewById(R.id.obsarel_weather_card_today_tomorrow_title);
        smallTitle1 = (StyleTextView) view.findViewById(R.id.obsarel_weather_card_today_tomorrow_small_title_1);
        smallTitle2 = (StyleTextView) view.findViewById(R.id.obsarel_weather_card_today_tomorrow_small_title_2);

        subcardView1 = view.findViewById(R.id.obsarel_weather_card_today_tomorrow_subcard1);
        subcardView2 = view.findViewById(R.id.obsarel_weather_card_today_tomorrow_subcard2);

        // Every view below shares this holder as its listener, and onClick tells them apart by
        // reference.
        cardView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        subcardView1.setOnClickListener(this);
        subcardView2.setOnClickListener(this);
        iconView1.setOnClickListener(this);
        iconView2.setOnClickListener(this);
        iconDescription1.setOnClickListener(this);
        iconDescription2.setOnClickListener(this);
        smallContent1.setOnClickListener(this);
        smallContent2.setOnClickListener(this);
        smallTitle1.setOnClickListener(this);
        smallTitle2.setOnClickListener(this);
        // Binds the data present at construction; later data arrives through bindData.
        bindData3();
    }

    @Override
    protected final void bindData() {
        bindData3();
    }

    private void bindData3() {
        WeatherDailyData[] dailyForecasts = null;
        WeatherHourlyData[] hourlyForecasts = null;
        WeatherSunPhaseTimeData sunphaseData = null;
        // With no card data, dailyForecasts stays null and bindDay leaves both columns as they
        // were.
        if (dataSource != null) {
            dailyForecasts = dataSource.dailyForecasts;
            hourlyForecasts = dataSource.hourlyForecasts;
            sunphaseData = dataSource.sunPhaseTime;
        }

        // The setting is read once so both days use the same unit.
        boolean fahrenheit = TemperatureUtils.isFahrenheitEnabled();
        // Index 0 fills the first column and index 1 the second. With a one-day forecast, only the
        // first column changes.
        bindDay(dailyForecasts, 0, iconView1, iconDescription1, smallContent1, fahrenheit);
        bindDay(dailyForecasts, 1, iconView2, iconDescription2, smallContent2, fahrenheit);
    }

    /**
     * One day's glyph, description and day and night temperatures; a day the forecast lacks
     * keeps its views as they are.
     */
    private void bindDay(WeatherDailyData[] daily, int day, StyleTextView icon, StyleTextView description,
                         StyleTextView content, boolean fahrenheit) {
        // The length check guards the index, so a one-element array binds day 0 and skips day 1.
        if (daily != null && daily.length > day) {
            KWeatherType type = daily[day].getWeatherType();
            icon.setText(FontIconCache.getIconString(type.getWeatherIcon(false)));
            description.setText(type.getWeatherDesc(itemView.getContext()));
            // Both codes go through the same formatter and flag, so the pair always shares a unit.
            content.setText(TemperatureUtils.formatTemperature(daily[day].dayPhaseCode, false, fahrenheit)
                    + " / " + TemperatureUtils.formatTemperature(daily[day].nightPhaseCode, false, fahrenheit));
        }
    }

    @Override
    public final void onClick(View v) {
        // Matches by reference against the twelve views wired in the constructor; clicks from any
        // other view are ignored.
        if (v == cardView || v == titleView || v == subcardView1 || v == subcardView2 ||
                v == iconView1 || v == iconView2 || v == iconDescription1 || v == iconDescription2 ||
                v == smallContent1 || v == smallContent2 || v == smallTitle1 || v == smallTitle2) {
            // Without card data or its SDK data, the click ends here.
            if (dataSource != null && dataSource.sdkData != null) {
                AppConfig.getInstance();
                SdkManager.getInstance();
            }
        }
    }

}
