/*
 * Draws a horizontal strip of hourly forecast columns, each showing the hour as "HH:00" above that
 * hour's first temperature. The constructors set up the paints, and that setup also recomputes the
 * shared column width from the time text. Measuring then sizes the view from that width and the
 * number of hours, and drawing places each column at its index times the width. The hours come
 * from hourlyData, which must be set before layout for the width to fit them.
 */
package com.obsarel.weather.card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.obsarel.weather.R;
import com.obsarel.weather.impl.internal.ui.hourly.HourlyHelper;
import com.obsarel.weather.sdk.model.WeatherHourlyData;

import java.util.Locale;

public final class HourlyChartView extends View {
    private static int cellPadding = SdkCompat.initCheck();
    /**
     * This is static, so every instance shares it and the last view to run initPaints sets it for
     * all of them.
     */
    static int columnWidth = SdkCompat.initCheck();
    private static int timeTextSize = SdkCompat.initCheck();
    private static int iconTextSize = SdkCompat.initCheck();
    private static int gapSize = SdkCompat.initCheck();
    private static int tempTextSize = SdkCompat.initCheck();
    private static int viewHeight = (((cellPadding << 1) + timeTextSize) + iconTextSize + gapSize + tempTextSize);
    /**
     * Computed once at class load from the value columnWidth has at that moment, before any
     * initPaints replaces it, so it stays a floor of 27 initial-width columns.
     */
    private static int viewWidth = columnWidth * 27;
    private final Rect textBounds = new Rect();
    private HourlyHelper[] hourlyItems = null;
    /**
     * The hours the card hands over, one column each: its time above its temperature.
     */
    WeatherHourlyData[] hourlyData = null;
    private final Paint iconPaint = new Paint();
    private final Paint timePaint = new Paint();
    private final Paint tempPaint = new Paint();

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The sizes above are 0 (initCheck): a row fits its text.
        int count = hourlyData != null ? hourlyData.length : 0;
        // Measure specs are ignored. Width is the larger of the fixed floor and one column per
        // hour: for example, 24 hours at a 100 px column give at least 2400 px. Height fits one
        // line of each text row.
        setMeasuredDimension(Math.max(viewWidth, columnWidth * count),
                Math.max(viewHeight, (int) (timePaint.getFontSpacing() + tempPaint.getFontSpacing())));
    }

    private void initPaints() {
        this.timePaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        this.timePaint.setTextSize((float) timeTextSize);
        this.timePaint.setFakeBoldText(true);
        this.tempPaint.setAntiAlias(true);
        this.timePaint.setColor(getContext().getResources().getColor(R.color.obsarel_weather_color_weather_good_45percent));
        this.iconPaint.setTypeface(TypefaceCache.getTypeface(getContext(), getContext().getString(R.string.obsarel_weather_sdk_font_icon)));
        this.iconPaint.setTextSize((float) iconTextSize);
        this.iconPaint.setColor(-1);
        this.iconPaint.setAntiAlias(true);
        this.tempPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        this.tempPaint.setTextSize((float) tempTextSize);
        this.tempPaint.setFakeBoldText(true);
        this.tempPaint.setAntiAlias(true);
        this.tempPaint.setColor(getContext().getResources().getColor(R.color.obsarel_weather_color_dialog_text_pos));
        // The time and the temperature take 14sp, the text size of the cards' other rows.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        this.timePaint.setTextSize(textSize);
        this.tempPaint.setTextSize(textSize);
        // The sizes above are 0 (initCheck): a column fits "00:00" and a gap.
        columnWidth = (int) (timePaint.measureText("00:00") + timePaint.getTextSize());
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This is read once per frame, so a unit change shows on the next redraw.
        boolean fahrenheit = TemperatureUtils.isFahrenheitEnabled();
        for (int i = 0; hourlyData != null && i < hourlyData.length; i++) {
            WeatherHourlyData hour = hourlyData[i];
            String time = String.format(Locale.US, "%02d:00", hour.hour);
            // Putting the baseline at minus the ascent places the top of the time text at the top
            // of the view; for example, hour 7 draws "07:00".
            canvas.drawText(time, columnWidth * i, -timePaint.ascent(), timePaint);
            if (hour.hourlyTemperatures != null && hour.hourlyTemperatures.length > 0) {
                // The temperature baseline sits one time-row line spacing lower, offset again by
                // its own ascent; hours with no temperatures draw only their time.
                canvas.drawText(TemperatureUtils.formatTemperature(hour.hourlyTemperatures[0], false, fahrenheit),
                        columnWidth * i, timePaint.getFontSpacing() - tempPaint.ascent(), tempPaint);
            }
        }
    }

    public HourlyChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public HourlyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public HourlyChartView(Context context) {
        super(context);
        initPaints();
    }
}
