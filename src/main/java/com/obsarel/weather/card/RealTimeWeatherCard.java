/*
 * Holds a weather card that shows the current conditions of one city, or a failure panel when that
 * city has no daily forecast. The constructor looks up the child views, loads the custom asset
 * font into the glyph and temperature views, and makes this card the click listener of each one.
 * It then hides the app entrance and calls bindData, which fills the success layout from
 * dataSource or falls back to showFailState. onAttached starts the card's slide-fade animations
 * and turns on the city marquee. onDetached turns the marquee off again.
 */
package com.obsarel.weather.card;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obsarel.weather.R;
import com.obsarel.weather.impl.fonticon.FontIconCache;
import com.obsarel.weather.impl.internal.ui.StyleTextView;
import com.obsarel.weather.sdk.SdkManager;
import com.obsarel.weather.sdk.model.KWeatherType;
import com.obsarel.weather.sdk.model.WeatherDailyData;
import com.obsarel.weather.sdk.model.WeatherHourlyData;
import com.obsarel.weather.sdk.model.WeatherSunPhaseTimeData;

import java.util.Locale;

public final class RealTimeWeatherCard extends BaseWeatherHolder implements View.OnClickListener {
    private View successLayout = null;
    private View failLayout = null;
    /**
     * These package-private views are the animation targets that onAttached animates.
     */
    View iconLayout = null;
    private StyleTextView iconView = null;
    private StyleTextView descView = null;
    View temperatureLayout = null;
    private StyleTextView temperatureView = null;
    TextView publishTimeView = null;
    View pm25Layout = null;
    private TextView pm25View = null;
    private TextView cityView = null;

    private TextView cityLabelView;

    /**
     * The four animations are created together on the first attach, so a non-null
     * publishTimeAnimation means the other three also exist.
     */
    private Animation publishTimeAnimation = null;
    private Animation iconAnimation = null;
    private Animation temperatureAnimation = null;
    private Animation pm25Animation = null;
    /**
     * Once set to true, this flag stops later attaches from replaying the entrance animations.
     */
    private boolean animationStarted = false;
    private FrameLayout appEntranceView = null;

    /**
     * This flag starts true, so updatePm25Visibility shows the PM2.5 layout unless the flag is
     * cleared.
     */
    private boolean pm25Visible = true;


    /**
     * weatherCardData may be null, and the label and city branches allow for that. Every view that
     * gets a click listener below is dereferenced without a check, so the layout must contain all
     * of them.
     */
    public RealTimeWeatherCard(View view, WeatherCardData weatherCardData) {
        super(view, weatherCardData);
        successLayout = view.findViewById(R.id.obsarel_weather_card_real_time_weather_layout_success);
        publishTimeView = (TextView) view.findViewById(R.id.obsarel_weather_card_real_time_weather_view_publish_time);
        pm25View = (TextView) view.findViewById(R.id.obsarel_weather_card_real_time_weather_view_pm25);
        descView = (StyleTextView) view.findViewById(R.id.obsarel_weather_card_real_time_weather_view_des);
        iconView = (StyleTextView) view.findViewById(R.id.obsarel_weather_card_real_time_weather_view_icon);
        temperatureView = (StyleTextView) view.findViewById(R.id.obsarel_weather_card_real_time_weather_view_temperature);
        // The custom font is applied before any glyph text is set, so the glyph code point is
        // drawn from that font rather than the default typeface.
        temperatureView.setFontFromAsset("fonts/obsarel_weather_font_custom.ttf");
        iconView.setFontFromAsset("fonts/obsarel_weather_font_custom.ttf");
        iconView.setText(FontIconCache.getIconString(61441));

        cityLabelView = (TextView) view.findViewById(R.id.obsarel_weather_card_real_city_label);
        // The label shows locationKey only when the key is non-empty and is removed from layout
        // otherwise. showFailState applies the same rule using dataSource.
        if(weatherCardData != null && !TextUtils.isEmpty(weatherCardData.locationKey)){
            cityLabelView.setVisibility(View.VISIBLE);
            cityLabelView.setText(weatherCardData.locationKey);
        }else{
            cityLabelView.setVisibility(View.GONE);
        }
        iconLayout = view.findViewById(R.id.obsarel_weather_card_real_time_weather_layout_icon);
        temperatureLayout = view.findViewById(R.id.obsarel_weather_card_real_time_weather_layout_temperature);
        pm25Layout = view.findViewById(R.id.obsarel_weather_card_real_time_weather_layout_pm25);
        cityView = (TextView) view.findViewById(R.id.obsarel_weather_card_real_location_city);
        // cityView is optional in the layout. It is hidden once the data is ready, but it gets its
        // click listener either way.
        if (cityView != null) {
            if (weatherCardData != null && weatherCardData.ready){
                cityView.setVisibility(View.GONE);
            }

            cityView.setOnClickListener(new CityClickListener(this));
        }

        SdkManager.getInstance();
        successLayout.setOnClickListener(this);
        publishTimeView.setOnClickListener(this);
        pm25View.setOnClickListener(this);
        descView.setOnClickListener(this);
        iconView.setOnClickListener(this);
        temperatureView.setOnClickListener(this);
        cityLabelView.setOnClickListener(this);
        iconLayout.setOnClickListener(this);
        temperatureLayout.setOnClickListener(this);
        pm25Layout.setOnClickListener(this);
        // The card starts in the fail state, with the success layout hidden, until its city has a
        // forecast.
        hideAppEntrance();
        // bindData runs after the listeners are attached. For a city with no forecast, it inflates
        // and shows the fail layout.
        bindData();
        updatePm25Visibility();
    }

    private void updatePm25Visibility() {
        // INVISIBLE keeps the layout's space, so the other views do not shift. onAttached starts
        // the PM2.5 animation only when this layout is VISIBLE.
        pm25Layout.setVisibility(pm25Visible ? View.VISIBLE : View.INVISIBLE);
    }

    private void hideAppEntrance(){
        appEntranceView = (FrameLayout)itemView.findViewById(R.id.appEntrance);
        appEntranceView.setVisibility(View.GONE);
    }


    /**
     * 展示请求失败状态
     */
    private void showFailState() {
        if (dataSource != null) {
            WeatherDailyData[] dailyForecastDatas = dataSource.dailyForecasts;
            WeatherHourlyData[] hourlyForecastDatas = dataSource.hourlyForecasts;
            WeatherSunPhaseTimeData sunPhaseTimeData = dataSource.sunPhaseTime;
        }

        if(dataSource != null && !TextUtils.isEmpty(dataSource.locationKey)){
            cityLabelView.setVisibility(View.VISIBLE);
            cityLabelView.setText(dataSource.locationKey);
        }else{
            cityLabelView.setVisibility(View.GONE);
        }

        // A ViewStub can be inflated only once, because it replaces itself in the hierarchy. The
        // inflated view is therefore cached in failLayout and reused on later failures.
        if (failLayout == null) {
            ViewStub viewStub = (ViewStub) itemView.findViewById(R.id.obsarel_weather_card_real_time_weather_layout_failStub);
            failLayout = viewStub.inflate();
            StyleTextView failTitle = (StyleTextView) failLayout.findViewById(R.id.week_weather_retrieve_fail_title);
            failTitle.setFontFromAsset("fonts/obsarel_weather_font_custom.ttf");
            failTitle.setText(FontIconCache.getIconString(61704));

        }
        failLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);

        StyleTextView failTitle = (StyleTextView) itemView.findViewById(R.id.week_weather_retrieve_fail_title);
        failTitle.setFontFromAsset("fonts/obsarel_weather_font_custom.ttf");
        failTitle.setText(FontIconCache.getIconString(61704));
    }

    /**
     * Shows today's weather of the city's forecast: description, glyph, the first hour's
     * temperature and time. A city with no forecast keeps the fail state.
     */
    @Override
    protected void bindData() {
        // A null dataSource, null daily array, or empty daily array all lead to the fail state.
        // Only the first daily entry is read after that.
        WeatherDailyData[] daily = dataSource != null ? dataSource.dailyForecasts : null;
        if (daily == null || daily.length == 0) {
            showFailState();
            return;
        }
        WeatherHourlyData[] hourly = dataSource.hourlyForecasts;
        // When there is no hourly data, now is null. The temperature then falls back to
        // daily[0].dayPhaseCode, and the publish time becomes the empty string.
        WeatherHourlyData now = hourly != null && hourly.length > 0 ? hourly[0] : null;
        KWeatherType type = daily[0].getWeatherType();
        descView.setText(type.getWeatherDesc(itemView.getContext()));
        iconView.setText(FontIconCache.getIconString(type.getWeatherIcon(now, dataSource.sunPhaseTime)));
        boolean fahrenheit = TemperatureUtils.isFahrenheitEnabled();
        // The first hourly temperature wins when it exists. For example, hourlyTemperatures {21,
        // 22} shows 21 in the unit chosen by isFahrenheitEnabled.
        temperatureView.setText(now != null && now.hourlyTemperatures != null && now.hourlyTemperatures.length > 0
                ? TemperatureUtils.formatTemperature(now.hourlyTemperatures[0], false, fahrenheit)
                : TemperatureUtils.formatTemperature(daily[0].dayPhaseCode, false, fahrenheit));
        // The hour is zero-padded to two digits, so hour 7 becomes "07:00". Locale.US keeps the
        // digits Latin whatever the device locale is.
        publishTimeView.setText(now != null ? String.format(Locale.US, "%02d:00", now.hour) : "");
        // failLayout is non-null only if an earlier bind showed the fail state, so a successful
        // bind after a failure hides that panel again.
        if (failLayout != null) {
            failLayout.setVisibility(View.GONE);
        }
        successLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        if (cityView != null) {
            // A repeat limit of -1 scrolls the marquee forever. The view must hold focus for the
            // marquee to move, which is why requestFocus is called.
            cityView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            cityView.setMarqueeRepeatLimit(-1);
            cityView.requestFocus();
        }
        // The animations run only on the first attach of this holder. Re-attaching the same holder
        // shows the views without animating them.
        if (!animationStarted) {
            animationStarted = true;
            if (publishTimeAnimation == null) {
                publishTimeAnimation = AnimationFactory.createSlideFadeAnimation(-0.4f, 800L, 400L);
                iconAnimation = AnimationFactory.createSlideFadeAnimation(0.4f, 800L, 300L);
                temperatureAnimation = AnimationFactory.createSlideFadeAnimation(0.5f, 1000L, 0L);
                pm25Animation = AnimationFactory.createSlideFadeAnimation(0.5f, 1000L, 0L);

                publishTimeAnimation.setAnimationListener(new PublishTimeAnimListener(this));
                iconAnimation.setAnimationListener(new IconAnimListener(this));
                temperatureAnimation.setAnimationListener(new TemperatureAnimListener(this));
                pm25Animation.setAnimationListener(new Pm25AnimListener(this));
            }
            if (publishTimeView != null && publishTimeAnimation != null) {
                publishTimeView.startAnimation(publishTimeAnimation);
            }
            if (iconLayout != null && iconAnimation != null) {
                iconLayout.startAnimation(iconAnimation);
            }
            if (temperatureLayout != null && temperatureAnimation != null) {
                temperatureLayout.startAnimation(temperatureAnimation);
            }
            // The PM2.5 animation is skipped when updatePm25Visibility has made the layout
            // INVISIBLE.
            if (pm25Layout != null && pm25Animation != null && pm25Layout.getVisibility() == View.VISIBLE) {
                AppConfig.getInstance();
                SdkManager.getInstance();
                pm25Layout.startAnimation(pm25Animation);
            }
        }
    }

    @Override
    protected void onDetached() {
        // Clearing the ellipsize stops the marquee while the card is detached. onAttached sets it
        // again on the next attach.
        super.onDetached();
        if (cityView != null) {
            cityView.setEllipsize(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until dataSource and its sdkData are both present.
        if (dataSource == null || dataSource.sdkData == null) {
            return;
        }

        AppConfig appConfig = AppConfig.getInstance();
        SdkManager sdkManager = SdkManager.getInstance();

    }
}
