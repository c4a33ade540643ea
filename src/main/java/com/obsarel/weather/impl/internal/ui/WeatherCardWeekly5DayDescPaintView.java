/*
 * Draws six columns, each a date label above a font-icon glyph, directly on a canvas instead of
 * using child views. Text sizes and spacing are shared static values from SdkCompat. onMeasure
 * takes the width from the parent and fixes the height at the sum of those values. onDraw splits
 * the width into six equal columns and centers each string in its column. The label arrays are
 * public and prefilled by initPaints with the today string and one icon, so they can be replaced
 * from outside.
 */
package com.obsarel.weather.impl.internal.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.obsarel.weather.R;
import com.obsarel.weather.card.SdkCompat;
import com.obsarel.weather.card.TypefaceCache;
import com.obsarel.weather.impl.fonticon.FontIconCache;

public final class WeatherCardWeekly5DayDescPaintView extends View {
    private static int dateTextSize = SdkCompat.initCheck();
    private static int iconTextSize = SdkCompat.initCheck();
    private static int rowSpacing = SdkCompat.initCheck();
    /**
     * Computed once at class load from the three values above in declaration order, so those
     * fields must stay declared before it.
     */
    private static int totalHeight = dateTextSize + iconTextSize + rowSpacing;

    private int viewWidth;
    private final Paint datePaint = new Paint();
    private final Paint iconPaint = new Paint();
    private final Rect textBounds = new Rect();

    public String[] dateLabels = null;
    public String[] iconLabels = null;

    public WeatherCardWeekly5DayDescPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public WeatherCardWeekly5DayDescPaintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public WeatherCardWeekly5DayDescPaintView(Context context) {
        super(context);
        initPaints();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WeatherCardWeekly5DayDescPaintView(Context context, AttributeSet attrs, int defStyleAttr,
                                              int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the measure spec; height ignores heightMeasureSpec and always uses
        // totalHeight.
        viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(viewWidth, totalHeight);
    }

    private void initPaints() {
        datePaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        datePaint.setTextSize(dateTextSize);
        datePaint.setAntiAlias(true);
        datePaint.setColor(getContext().getResources().getColor(R.color.obsarel_weather_color_weather_good_45percent));

        // The icon typeface is looked up in the shared TypefaceCache by a font name held in a
        // string resource.
        Typeface fontIconTypeface = TypefaceCache.getTypeface(getContext(),
                getContext().getString(R.string.obsarel_weather_sdk_font_icon));
        iconPaint.setTypeface(fontIconTypeface);
        iconPaint.setTextSize(iconTextSize);
        iconPaint.setColor(Color.WHITE);
        iconPaint.setAntiAlias(true);

        // Six entries match the six columns onDraw draws, at indexes 0..5.
        dateLabels = new String[6];
        iconLabels = new String[6];
        for (int i = 0; i <= 5; i++) {
            dateLabels[i] = getContext().getResources().getText(R.string.obsarel_weather_7days_today).toString();
            iconLabels[i] = FontIconCache.getIconString(61441);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The arrays can be replaced from outside, so null or short arrays are guarded here;
        // entries past the sixth are ignored.
        if ((dateLabels == null) || (iconLabels == null)) return;
        if ((dateLabels.length < 6) || (iconLabels.length < 6)) return;

        int drawPos = 0;
        // Example: a width of 600 gives columns of 100, and a label 40 wide in column 2 starts at
        // (100-40)/2 + 200 = 230. Integer division drops any remainder, which stays empty at the
        // right edge.
        int textWidth = viewWidth / 6;

        for (int i = 0; i <= 5; i++) {
            // A null entry is drawn as an empty string, which measures zero width.
            final String dateLabel = dateLabels[i] == null ? "" : dateLabels[i];
            datePaint.getTextBounds(dateLabel, 0, dateLabel.length(), textBounds);
            if (textBounds.width() < textWidth) {
                drawPos = (textWidth - textBounds.width()) / 2 + i * textWidth;
            } else {
                // Text wider than its column starts at the column's left edge and may spill into
                // the next column.
                drawPos = i * textWidth;
            }
            // The date baseline is dateTextSize and the icon baseline is dateTextSize +
            // iconTextSize, which leaves rowSpacing below the icon baseline.
            canvas.drawText(dateLabel, drawPos, dateTextSize, datePaint);

            final String iconLabel = iconLabels[i] == null ? "" : iconLabels[i];
            // textBounds is shared by both strings, so it is measured again before each placement.
            iconPaint.getTextBounds(iconLabel, 0, iconLabel.length(), textBounds);
            if (textBounds.width() < textWidth) {
                drawPos = (textWidth - textBounds.width()) / 2 + i * textWidth;
            } else {
                drawPos = i * textWidth;
            }
            canvas.drawText(iconLabel, drawPos, dateTextSize + iconTextSize, iconPaint);
        }
    }

}
