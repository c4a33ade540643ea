package com.obsarel.weather.card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.obsarel.weather.R;
import com.obsarel.weather.impl.internal.ui.hourly.HourlyHelper;

public final class HourlyChartView extends View {
    private static int cellPadding = SdkCompat.initCheck();
    private static int columnWidth = SdkCompat.initCheck();
    private static int timeTextSize = SdkCompat.initCheck();
    private static int iconTextSize = SdkCompat.initCheck();
    private static int gapSize = SdkCompat.initCheck();
    private static int tempTextSize = SdkCompat.initCheck();
    /**
     * Height is two paddings plus the three text rows and one gap. For example, padding 4 with
     * sizes 12, 20, 6 and 14 gives 8+12+20+6+14 = 60.
     */
    private static int viewHeight = (((cellPadding << 1) + timeTextSize) + iconTextSize + gapSize + tempTextSize);
    /**
     * Width always fits 27 columns.
     */
    private static int viewWidth = columnWidth * 27;
    private final Rect textBounds = new Rect();
    private HourlyHelper[] hourlyItems = null;
    private final Paint iconPaint = new Paint();
    private final Paint timePaint = new Paint();
    private final Paint tempPaint = new Paint();

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(viewWidth, viewHeight);
    }

    private void initPaints() {
        // Style 0 is Typeface.NORMAL.
        this.timePaint.setTypeface(Typeface.create("sans-serif-light", 0));
        this.timePaint.setTextSize((float) timeTextSize);
        this.timePaint.setFakeBoldText(true);
        this.tempPaint.setAntiAlias(true);
        this.timePaint.setColor(getContext().getResources().getColor(R.color.obsarel_weather_color_weather_good_45percent));
        // TypefaceCache returns null when the icon font asset fails to load.
        this.iconPaint.setTypeface(TypefaceCache.getTypeface(getContext(), getContext().getString(R.string.obsarel_weather_sdk_font_icon)));
        this.iconPaint.setTextSize((float) iconTextSize);
        // -1 is 0xFFFFFFFF, opaque white.
        this.iconPaint.setColor(-1);
        this.iconPaint.setAntiAlias(true);
        this.tempPaint.setTypeface(Typeface.create("sans-serif-light", 0));
        this.tempPaint.setTextSize((float) tempTextSize);
        this.tempPaint.setFakeBoldText(true);
        this.tempPaint.setAntiAlias(true);
        this.tempPaint.setColor(getContext().getResources().getColor(R.color.obsarel_weather_color_dialog_text_pos));
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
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
