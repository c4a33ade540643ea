/*
 * Draws today's weather as a glyph from a bundled weather icon font, with a temperature string
 * below it, both centred horizontally with small offsets. Each draw fetches the forecast from
 * SlideHandleViewContainer.getTodayWeather and the unit setting from TemperatureUtils, so the
 * output follows the data whenever the drawable is invalidated. The animation hooks are empty so
 * that subclasses such as PulseDrawable can fill them in.
 */
package com.talvelor.ui.cover.slidehandle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.obsarel.weather.sdk.model.WeatherDailyData;
import com.drarivik.screensavernew.util.DisplayUtils;
import com.talvelor.screensaver.SharedInstanceHolder;
import com.talvelor.ui.cover.TypefaceCache;
import com.obsarel.weather.card.TemperatureUtils;

/**
 * 降水和警报中显示icon+text的文字
 */
public class WeatherTextDrawable extends AnimatedDrawable {

    protected Paint iconPaint;

    protected Paint textPaint;

    /**
     * Cached from onBoundsChange, so draw positions are relative to the bounds' size. The values
     * are 0 until bounds are set.
     */
    private int mWidth;

    private int mHeight;

    /** Horizontal offset of the temperature text from the centre. */
    private static final float textOffsetX = DisplayUtils.dpToPx(2);

    /**
     * Horizontal offset of the weather icon from the centre.
     */
    private static final float iconOffsetX = DisplayUtils.dpToPx(1);

    public WeatherTextDrawable(Context context) {
        iconPaint = new Paint();
        // Centre alignment makes the x passed to drawText the middle of the glyph.
        iconPaint.setTextAlign(Paint.Align.CENTER);
        iconPaint.setAntiAlias(true);
        iconPaint.setColor(0xffffffff);
        iconPaint.setTextSize(DisplayUtils.spToPx(30));
        Typeface typeFace = TypefaceCache.loadTypeface(context, "fonts/obsarel_weather_font_custom.ttf");
        iconPaint.setTypeface(typeFace);

        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DisplayUtils.spToPx(15));
        textPaint.setColor(0xffffffff);
    }

    public final void setIconColor() {
        iconPaint.setColor(0xFF6B6B6B);
    }

    public final void setTextColor() {
        textPaint.setColor(0xFF2F2F2F);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mWidth = bounds.width();
        mHeight = bounds.height();
    }

    /** {@inheritDoc} */
    @Override
    public void draw(Canvas canvas) {
        // These are text baselines. For a height of 100, the icon sits on y=55 and the temperature
        // on y=80.
        float baseY = .8f * mHeight;
        float baseYTemp = .55f * mHeight;

        final String rawValue;

        WeatherDailyData weatherData = SlideHandleViewContainer.getTodayWeather();
        // Without data, nothing is drawn, including the temperature.
        if (weatherData != null) {
            // The icon is a code point. Character.toChars returns one or two chars, so code points
            // above the BMP become a surrogate pair.
            rawValue = String.copyValueOf(Character.toChars(
                    weatherData.getWeatherType().getWeatherIcon(true)));
        } else {
            return;
        }

        int temperature = weatherData.dayPhaseCode;
        SharedInstanceHolder.getInstance();
        boolean showFahrenheit = TemperatureUtils.isFahrenheitEnabled();

        final String temp;
        StringBuilder builder = new StringBuilder();
        if (showFahrenheit) {
            // The result is truncated, not rounded. For example, 21 gives 69.8, which becomes 69°.
            int fahrenheit = (int) (temperature * 1.8 + 32.0);
            builder.append(fahrenheit).append("\u00B0");
        } else {
            builder.append(temperature).append("\u00B0");
        }
        temp = builder.toString();

        // mWidth / 2 is integer division, so a width of 101 centres at 50 before the offsets are
        // added.
        canvas.drawText(rawValue, (mWidth / 2) + iconOffsetX, baseYTemp, iconPaint);
        canvas.drawText(temp, (mWidth / 2) + textOffsetX, baseY, textPaint);
    }

    @Override
    public void startAnimation() {

    }

    @Override
    public void stopAnimation() {

    }
}
