/*
 * Current-weather panel built by inflating a fixed layout into this RelativeLayout; every
 * constructor does this. initViews binds click handlers, loads the custom font for the icon and
 * temperature text, and starts in the failure state: the fail view is inflated from its ViewStub
 * and shown with its description hidden. Callers switch states through setFailViewVisibility and
 * setSuccessViewVisibility. The fail view is inflated at most once and then kept in failView.
 */
package com.obsarel.weather.impl.internal.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarel.weather.R;
import com.obsarel.weather.card.ClickBinder;
import com.obsarel.weather.card.ClickDetailsListener;
import com.obsarel.weather.card.ClickRefreshListener;
import com.obsarel.weather.card.WeatherViewClickListener;
import com.obsarel.weather.impl.fonticon.FontIconCache;
import com.obsarel.weather.sdk.SdkMarker;

public class RealTimeWeatherView extends RelativeLayout {

    private TextView moreTextView;
    private View failView = null;
    private View iconLayout = null;
    private StyleTextView iconTextView = null;
    private View temperatureLayout = null;
    private View mphLayout = null;
    private View locationLayout = null;
    private StyleTextView temperatureTextView = null;

    /**
     * volatile, so a read through getWeatherInfo on another thread sees the latest reference
     * written.
     */
    private volatile SdkMarker weatherInfo = null;

    /**
     * One refresh listener instance, bound to both this panel and the fail view.
     */
    private final OnClickListener clickListener = new ClickRefreshListener(this);

    /**
     * Static accessor for the private field.
     */
    public static SdkMarker getWeatherInfo(RealTimeWeatherView view) {
        return view.weatherInfo;
    }

    public RealTimeWeatherView(Context context) {
        super(context);
        initViews(context);
    }

    public RealTimeWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RealTimeWeatherView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RealTimeWeatherView(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * init all views
     */
    private void initViews(Context context) {
        inflate(context, R.layout.obsarel_weather_us_weather_small_layout_real_time_weather, this);

        // Bound on the whole panel with the same arguments that are later used for the fail view.
        ClickBinder.bindClick(this, clickListener, 4);
        findViewById(R.id.obsarel_weather_card_real_time_weather_view_publish_time);
        findViewById(R.id.obsarel_weather_card_real_time_weather_view_pm25);
        findViewById(R.id.obsarel_weather_card_real_time_weather_view_des);
        iconTextView = (StyleTextView) findViewById(R.id.obsarel_weather_card_real_time_weather_view_icon);
        temperatureTextView =
                (StyleTextView) findViewById(R.id.obsarel_weather_card_real_time_weather_view_temperature);
        temperatureTextView.setFontFromAsset("fonts/obsarel_weather_font_custom.ttf");
        iconTextView.setFontFromAsset("fonts/obsarel_weather_font_custom.ttf");
        // The icon is a code point in the custom font, turned into a string through the shared
        // cache.
        iconTextView.setText(FontIconCache.getIconString(61441));
        iconLayout = findViewById(R.id.obsarel_weather_card_real_time_weather_layout_icon);
        temperatureLayout =
                findViewById(R.id.obsarel_weather_card_real_time_weather_layout_temperature);
        mphLayout = findViewById(R.id.obsarel_weather_card_real_time_weather_layout_mph_layout);
        locationLayout = findViewById(R.id.obsarel_weather_real_time_loca_layout_1);
        // locationLayout and moreTextView may be missing from the layout, so both are null-checked
        // here. setSuccessViewVisibility does not check them and needs both present.
        if (null != locationLayout) {
            ClickBinder.bindClick(locationLayout, new ClickDetailsListener(this), 4);
        }
        findViewById(R.id.obsarel_weather_real_time_location);
        moreTextView = (TextView) findViewById(R.id.obsarel_weather_card_real_time_weather_view_more_1);
        if (null != moreTextView) {
            moreTextView.setOnClickListener(new WeatherViewClickListener(this));
        }
        // Starts in the failure state; this call inflates the stub.
        setFailViewVisibility(VISIBLE);
        // Hides the description again, leaving the fail view shown without it.
        if (failView != null) {
            failView.findViewById(
                    R.id.week_weather_retrieve_fail_des).setVisibility(GONE);
        }
        findViewById(R.id.obsarel_weather_card_real_time_weather_layout_wind);
        findViewById(R.id.obsarel_weather_card_real_time_weather_layout_hulidity);
    }

    public void setFailViewVisibility(int visibility) {
        // Hiding never inflates; if the stub was never inflated, there is nothing to hide.
        if (visibility == View.GONE) {
            if (failView != null) {
                Log.i("wrw", "fail gone");
                failView.setVisibility(GONE);
            }
            return;
        }
        // A ViewStub inflates only once and then leaves the hierarchy, so the inflated view must
        // be kept in failView for later calls.
        if (failView == null) {
            failView = ((ViewStub) findViewById(
                    R.id.obsarel_weather_card_real_time_weather_layout_failStub)).inflate();
            ClickBinder.bindClick(failView, clickListener, 4);
            final StyleTextView titleTextView = (StyleTextView) failView.findViewById(
                    R.id.week_weather_retrieve_fail_title);
            titleTextView.setFontFromAsset("fonts/obsarel_weather_font_custom.ttf");
            titleTextView.setText(FontIconCache.getIconString(61704));
        }
        // The fail view and its description both take the requested visibility. For example,
        // INVISIBLE keeps the space for both.
        failView.setVisibility(visibility);
        if (failView != null) {
            failView.findViewById(R.id.week_weather_retrieve_fail_des).setVisibility(visibility);
        }
    }

    public void setSuccessViewVisibility(int visibility) {
        // Shows or hides the five success-state views together; the fail view is changed
        // separately.
        iconLayout.setVisibility(visibility);
        temperatureLayout.setVisibility(visibility);
        mphLayout.setVisibility(visibility);
        locationLayout.setVisibility(visibility);
        moreTextView.setVisibility(visibility);
    }

    public void setMoreTextViewInvisible(int visibility) {
        // Only a currently visible button is changed, so a hidden or gone one is never made
        // visible through this method.
        if (null != moreTextView && moreTextView.getVisibility() == VISIBLE) {
            moreTextView.setVisibility(visibility);
        }
    }
}
