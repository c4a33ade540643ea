/*
 * A LinearLayout card whose rows come entirely from the inflated layout; it keeps no state or
 * data. Apart from the standard inflation callback, its only behaviour is in touch dispatch, where
 * the card claims each gesture before its children can.
 */
package com.obsarel.weather.impl.internal.ui.detail;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.obsarel.weather.R;

public class WeatherDetailCardView extends LinearLayout{

    public WeatherDetailCardView(Context context) {
        super(context);
    }

    public WeatherDetailCardView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    /**
     * The three-argument LinearLayout constructor first appeared in API level 11, so the
     * annotation lets lint accept it when the minimum SDK is lower.
     */
    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    public WeatherDetailCardView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        findViewById(R.id.obsarel_weather_card_detail_view_temperature_warm);
        findViewById(R.id.obsarel_weather_card_detail_view_temperature_temp);
        findViewById(R.id.obsarel_weather_card_detail_view_temperature_text);

        findViewById(R.id.obsarel_weather_card_detail_view_humidity_suitable);
        findViewById(R.id.obsarel_weather_card_detail_view_humidity_per);
        findViewById(R.id.obsarel_weather_card_detail_view_humidity_text);

        findViewById(R.id.obsarel_weather_card_detail_view_visibility_km);
        findViewById(R.id.obsarel_weather_card_detail_view_visibility_warming);
        findViewById(R.id.obsarel_weather_card_detail_view_visibility_text);

        findViewById(R.id.obsarel_weather_card_detail_view_uv_safe);
        findViewById(R.id.obsarel_weather_card_detail_view_uv_per);
        findViewById(R.id.obsarel_weather_card_detail_view_uv_text);

    }


    // Intercepts every touch so children never receive touch events
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // Returning true from ACTION_DOWN onward sends the rest of each gesture to this view's own
        // onTouchEvent, so a click is handled by the card as a whole rather than by any child.
        return true;
    }


}
