/*
 * Runs the weekly forecast card. The card switches between a 5-day view, which is a paint view of
 * dates and glyphs over a curve of day and night temperatures, and a 10-day list that is inflated
 * from a ViewStub on the first 10-day click. refreshHeader runs at construction and on every
 * bindData. It rebuilds the ten date labels once the calendar day changes, fills the glyph and
 * curve arrays and hands the daily data to populateDays. populateDays caches that data and fills
 * the list rows once they exist. onClick switches tabs and toggles the list between dates with
 * glyphs and weekdays with descriptions.
 */
package com.obsarel.weather.card;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarel.weather.R;
import com.obsarel.weather.impl.fonticon.FontIconCache;
import com.obsarel.weather.impl.internal.ui.StyleTextView;
import com.obsarel.weather.impl.internal.ui.WeatherCardWeekly5DayDescPaintView;
import com.obsarel.weather.impl.internal.ui.days.CurveView;
import com.obsarel.weather.sdk.SdkManager;
import com.obsarel.weather.sdk.model.KWeatherType;
import com.obsarel.weather.sdk.model.WeatherDailyData;
import com.obsarel.weather.sdk.model.WeatherHourlyData;
import com.obsarel.weather.sdk.model.WeatherSunPhaseTimeData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class WeeklyCardHolder extends BaseWeatherHolder implements View.OnClickListener {

    /**
     * Shares the dateStrings and temperatureStrings arrays by reference, so refilling those arrays
     * changes what it draws on its next invalidate.
     */
    private WeatherCardWeekly5DayDescPaintView fiveDayDescView = null;
    /**
     * refreshHeader writes this view's topValues and bottomValues arrays in place.
     */
    private CurveView curveView = null;
    /**
     * Stays null until the stub is inflated on the first 10-day click.
     */
    private View tenDayCard = null;
    /**
     * Gets the logo drawable in its right-hand slot, but refreshHeader sets it GONE on every pass.
     */
    private TextView channelLogo = null;

    /**
     * M/d labels for today and the next nine days. Entry 0 also records which day the labels were
     * built for.
     */
    private String[] dateStrings = new String[10];
    /**
     * Full weekday names in the same order, shown in the 10-day list while showDates is false.
     */
    private String[] weekdayStrings = new String[10];
    /**
     * MM/dd labels in the same order, shown in the 10-day list while showDates is true.
     */
    private String[] shortDateStrings = new String[10];
    /**
     * Holds each day's weather glyph string from FontIconCache. Entries past the forecast's length
     * keep their earlier value, or stay null.
     */
    private String[] temperatureStrings = new String[10];
    /**
     * Weather descriptions filled by populateDays and shown in the middle column while showDates
     * is false.
     */
    private String[] weatherDescs = new String[10];

    /**
     * A click on either extra space is handled as a click on the matching button.
     */
    private View extraSpace5Day = null;
    private View extraSpace10Day = null;

    private View oldLayout = null;

    private StyleTextView button5Day = null;
    private StyleTextView button10Day = null;
    /**
     * Starts null and becomes button5Day on the first click, so the 5-day tab counts as selected
     * before any click.
     */
    private View selectedTab = null;


    //10day forecast
    private LinearLayout date10DayView = null;
    /**
     * These columns stay null until the stub is inflated, and populateDays stops early while any
     * of them is null. Row i of each column belongs to day i.
     */
    private LinearLayout icon10DayView = null;
    private LinearLayout temperature10DayView = null;
    /**
     * When true, the list shows MM/dd dates with glyphs; when false, it shows weekdays with
     * descriptions. Row 0 always shows the today string.
     */
    private boolean showDates = true;
    /**
     * Set after the first 10-day click even if the stub was not found, so inflation is tried only
     * once.
     */
    private boolean tenDayInflated = false;

    // 本地缓存数据
    private WeatherDailyData[] dailyData = null;
    /**
     * populateDays stores these together with dailyData, so the 10-day list can be filled from the
     * last bound data when it is first inflated.
     */
    private WeatherHourlyData hourlyData = null;
    private WeatherSunPhaseTimeData sunPhaseData = null;

    private View channelTitle = null;
    private View channelLayout = null;
    /**
     * Clicks on the root, the channel views, the paint view or the curve reach the last branch of
     * onClick.
     */
    private View rootView = null;

    public WeeklyCardHolder(View view, WeatherCardData data) {
        super(view, data);

        rootView = view;
        fiveDayDescView = (WeatherCardWeekly5DayDescPaintView) view.findViewById(R.id.week_weather_5day_desc_paint_view);
        curveView = (CurveView) view.findViewById(R.id.week_weather_curveview);

        oldLayout = view.findViewById(R.id.week_weather_old_layout);
        channelLogo = (TextView) view.findViewById(R.id.week_weather_card_weekly_weather_channel_logo);
        Drawable img = view.getContext().getResources().getDrawable(R.drawable.obsarel_weather_twc_logo_100_100);
        if (img != null) {
            SdkCompat.initCheck();
            // Zero bounds give the drawable no size; setCompoundDrawables draws it at these
            // bounds, not at its intrinsic size.
            img.setBounds(0, 0, 0, 0);
            channelLogo.setCompoundDrawablePadding(SdkCompat.initCheck());
            channelLogo.setCompoundDrawables(null, null, img, null);
        }

        button5Day = (StyleTextView) view.findViewById(R.id.week_weather_card_button_5day);
        button10Day = (StyleTextView) view.findViewById(R.id.week_weather_card_button_10day);

        extraSpace5Day = view.findViewById(R.id.week_weather_card_button_5day_extra_space);
        extraSpace10Day = view.findViewById(R.id.week_weather_card_button_10day_extra_space);

        channelTitle = view.findViewById(R.id.week_weather_card_weekly_weather_channel_title);
        channelLayout = view.findViewById(R.id.week_weather_card_weekly_weather_channel_layout);
        // The channel views, the paint view and the curve are used without null checks, so the
        // layout must contain them. The buttons and extra spaces below are optional.
        channelTitle.setOnClickListener(this);
        channelLayout.setOnClickListener(this);

        fiveDayDescView.setOnClickListener(this);
        rootView.setOnClickListener(this);
        curveView.setOnClickListener(this);
        if (button5Day != null) {
            button5Day.setOnClickListener(this);
        }
        if (button10Day != null) {
            button10Day.setOnClickListener(this);
        }

        if (extraSpace5Day != null) {
            extraSpace5Day.setOnClickListener(this);
        }
        if (extraSpace10Day != null) {
            extraSpace10Day.setOnClickListener(this);
        }
        // First fill, from the data given to the constructor.
        refreshHeader();
    }

    @Override
    protected final void bindData() {
        // Drops the curve's cached drawing so it is rebuilt on the next draw, from the forecast the
        // card data now holds.
        curveView.destroyDrawingCache();
        refreshHeader();
    }

    private void refreshHeader() {
        WeatherDailyData[] dailyForecasts = null;
        WeatherHourlyData[] hourlyForecasts = null;
        WeatherSunPhaseTimeData sunphaseData = null;
        // Without card data, the dates are still refreshed, but the glyph and curve arrays keep
        // their old values and populateDays does nothing.
        if (dataSource != null) {
            dailyForecasts = dataSource.dailyForecasts;
            hourlyForecasts = dataSource.hourlyForecasts;
            sunphaseData = dataSource.sunPhaseTime;
        }

        // Locale.US fixes names and digits whatever the device locale. "EEEE" is the full
        // weekday name, e.g. "Monday" (the same as Android's standalone "cccc" in Locale.US, and
        // known to every Java runtime).
        SimpleDateFormat dateFormatCurrentLocale = new SimpleDateFormat("M/d", Locale.US);
        SdkManager.getInstance();
        SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE", Locale.US);
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd", Locale.US);
        long currentMills = System.currentTimeMillis();
        Date date = new Date();
        String todayDate = dateFormatCurrentLocale.format(date);
        // Labels are rebuilt only when today's M/d differs from the stored first label. That
        // happens once per calendar day, and on the first call, while dateStrings[0] is still
        // null.
        if (!todayDate.equals(dateStrings[0])) {
            for (int i = 0; i < dateStrings.length; ++i) {
                if (i == 0) {
                    dateStrings[i] = todayDate;
                    weekdayStrings[i] = weekdayFormat.format(date);
                    shortDateStrings[i] = dateFormat.format(date);
                } else {
                    // Day i is i × 86,400,000 ms after the clock reading; for example, i = 3 adds
                    // 259,200,000 ms.
                    date = new Date(currentMills + i * 24L * 60L * 60L * 1000L);
                    dateStrings[i] = dateFormatCurrentLocale.format(date);
                    weekdayStrings[i] = weekdayFormat.format(date);
                    shortDateStrings[i] = dateFormat.format(date);
                }
            }
        }

        // Each day's glyph labels the 5-day paint view and the 10-day list; its day and night
        // temperatures are the curve's top and bottom values, which the curve animates in.
        for (int i = 0; dailyForecasts != null && i < dailyForecasts.length && i < temperatureStrings.length; i++) {
            // The loop is bounded by both the forecast and the ten slots. A 15-day forecast fills
            // ten slots; a 3-day forecast fills three and leaves the rest as they were.
            temperatureStrings[i] = FontIconCache.getIconString(dailyForecasts[i].getWeatherType().getWeatherIcon(false));
            // The curve's arrays may be shorter than ten, so only days within topValues.length are
            // written. bottomValues must be at least as long as topValues.
            if (i < curveView.topValues.length) {
                curveView.topValues[i] = dailyForecasts[i].dayPhaseCode;
                curveView.bottomValues[i] = dailyForecasts[i].nightPhaseCode;
                curveView.animating = true;
                curveView.startTime = 0L;
            }
        }

        AppConfig.getInstance();
        SdkManager.getInstance();
        oldLayout.setVisibility(View.VISIBLE);
        channelLogo.setVisibility(View.GONE);

        // 将日期与图标内容交给5天预览的paintview，有变化时重绘
        boolean changed = false;
        // Both arrays are fields that are never set to null, so these checks always pass and the
        // paint view is invalidated on every refresh.
        if (dateStrings != null) {
            fiveDayDescView.dateLabels = dateStrings;
            changed = true;
        }
        if (temperatureStrings != null) {
            fiveDayDescView.iconLabels = temperatureStrings;
            changed = true;
        }
        if (changed) {
            fiveDayDescView.invalidate();
        }

        // The 10-day list keeps the first hour's data beside the days.
        populateDays(dailyForecasts, hourlyForecasts != null && hourlyForecasts.length > 0 ? hourlyForecasts[0] : null, sunphaseData);
    }

    /**
     * A null or empty daily array leaves both the cache and the rows untouched.
     */
    private void populateDays(WeatherDailyData[] dailyData, WeatherHourlyData hourlyData, WeatherSunPhaseTimeData sunphaseData) {
        if (dailyData != null && dailyData.length != 0) {
            this.dailyData = dailyData;
            this.hourlyData = hourlyData;
            this.sunPhaseData = sunphaseData;

            int dailySize = dailyData.length;
            // Before the stub is inflated, the data is cached and the method returns here.
            if (date10DayView == null || icon10DayView == null || temperature10DayView == null) {
                return;
            }
            TemperatureUtils.isFahrenheitEnabled();
            // The date column's child count stands for all three columns, which are grown and
            // hidden together.
            int countOfViewGroup = date10DayView.getChildCount();

            // 如果10日预览view中数目多余需要的数目
            if (countOfViewGroup > dailySize) {
                // Surplus rows are hidden, not removed, so a longer forecast later can reuse them.
                // For example, 10 rows and 7 days hide rows 7 to 9.
                for (int l = dailySize; l < countOfViewGroup; l++) {
                    date10DayView.getChildAt(l).setVisibility(View.GONE);
                    icon10DayView.getChildAt(l).setVisibility(View.GONE);
                    temperature10DayView.getChildAt(l).setVisibility(View.GONE);
                }
            }

            // 如果10日预览view中数目少于需要的数目
            if (countOfViewGroup < dailySize) {
                float height = 39f;
                // 39 dp converted to pixels; at a density of 3 this gives 117 px.
                int totalHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, itemView.getContext().getResources().getDisplayMetrics());
                // One LayoutParams object is shared by every row added below, in all three
                // columns.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, totalHeight);

                // Adds rows until each column has one per day; for example, 5 rows and 10 days add
                // rows 5 to 9.
                for (int l = countOfViewGroup; l < dailySize; ++l) {
                    StyleTextView dateView = new StyleTextView(itemView.getContext());
                    dateView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                    dateView.setTextColor(itemView.getContext().getResources().getColor(R.color.obsarel_weather_color_dialog_text_pos));
                    dateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
                    dateView.setGravity(Gravity.CENTER_VERTICAL);

                    StyleTextView iconView = new StyleTextView(itemView.getContext());
                    iconView.setTextColor(itemView.getContext().getResources().getColor(R.color.obsarel_weather_color_dialog_text_pos));
                    iconView.setGravity(Gravity.CENTER_VERTICAL);

                    StyleTextView temperatureView = new StyleTextView(itemView.getContext());
                    temperatureView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                    temperatureView.setTextColor(itemView.getResources().getColor(R.color.obsarel_weather_color_dialog_text_pos));
                    temperatureView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
                    temperatureView.setGravity(Gravity.CENTER_VERTICAL);

                    date10DayView.addView(dateView, params);
                    icon10DayView.addView(iconView, params);
                    temperature10DayView.addView(temperatureView, params);
                }
            }

            // Each day's row is filled and made visible, which undoes any earlier hiding.
            for (int dailyIndex = 0; dailyIndex < dailySize; dailyIndex++) {
                StyleTextView dateView = (StyleTextView) date10DayView.getChildAt(dailyIndex);
                StyleTextView iconView = (StyleTextView) icon10DayView.getChildAt(dailyIndex);
                StyleTextView temperatureView = (StyleTextView) temperature10DayView.getChildAt(dailyIndex);

                // The date and weekday arrays have ten entries, so this expects at most ten days.
                dateView.setText(dailyIndex == 0 ? itemView.getContext().getResources().getText(R.string.obsarel_weather_7days_today) : (showDates ? shortDateStrings[dailyIndex] : weekdayStrings[dailyIndex]));
                WeatherDailyData data = dailyData[dailyIndex];
                KWeatherType weatherType = null;
                if (data != null) {
                    // A non-empty temperatureValues array chooses the type from its first value;
                    // otherwise the day's own type is used. A null day leaves its row's text
                    // unchanged.
                    if (data.temperatureValues != null && data.temperatureValues.length > 0) {
                        weatherType = KWeatherType.getWeatherType(data.temperatureValues[0]);
                    } else {
                        weatherType = data.getWeatherType();
                    }
                }
                if (weatherType != null) {
                    String description = weatherType.getWeatherDesc();
                    weatherDescs[dailyIndex] = description;

                    // With showDates, the middle column shows the glyph in the icon font at 37 dp;
                    // otherwise it shows the description at 13 dp.
                    if (showDates) {
                        iconView.setFontFromAsset("fonts/obsarel_weather_font_custom.ttf");
                        iconView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 37f);
                        iconView.setText(temperatureStrings[dailyIndex]);
                    } else {
                        temperatureView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));

                        iconView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
                        iconView.setText(weatherDescs[dailyIndex]);
                    }
                    int dayTemp = data.dayPhaseCode;
                    int nightTemp = data.nightPhaseCode;
                    // The Fahrenheit flag passed here is always false, and four spaces separate
                    // the day and night values.
                    temperatureView.setText(TemperatureUtils.formatTemperature(dayTemp, false, false) + "    " + TemperatureUtils.formatTemperature(nightTemp, false, false));
                }

                dateView.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.VISIBLE);
                temperatureView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // 默认选择5天预览
        if (selectedTab == null) {
            selectedTab = button5Day;
        }

        // Maps each extra space to its button, so the rest of the method only sees the buttons.
        if (view == extraSpace5Day) {
            view = button5Day;
        }
        if (view == extraSpace10Day) {
            view = button10Day;
        }

        // 不为当前选中标签
        if (view != selectedTab) {
            // A click on the tab that is already selected skips everything below. Because
            // selectedTab defaults to button5Day, a first click on the 5-day button does nothing.
            Resources resources = itemView.getContext().getResources();
            // 点击5天预览按钮
            if (view == button5Day) {
                selectedTab = view;
                // 显示5天预览的paintview和curveview，隐藏10天预览的卡片
                if (fiveDayDescView != null) {
                    fiveDayDescView.setVisibility(View.VISIBLE);
                }
                if (curveView != null) {
                    curveView.setVisibility(View.VISIBLE);
                }
                if (tenDayCard != null) {
                    tenDayCard.setVisibility(View.GONE);
                }
                // 设置5天、10天按钮的文字颜色
                if (button10Day != null && resources != null) {
                    button5Day.setTextColor(resources.getColor(R.color.obsarel_weather_color_dialog_text_pos));
                }
                if (button5Day != null && resources != null) {
                    button10Day.setTextColor(resources.getColor(R.color.obsarel_weather_color_dialog_text_disable));
                }
            } else if (view == button10Day) {
                // 点击10天预览，展开卡片
                selectedTab = view;
                // The stub is inflated only once; later 10-day clicks only switch visibility.
                if (!tenDayInflated) {
                    ViewStub stub = (ViewStub) (itemView.findViewById(R.id.week_weather_card_10day_view_stub));
                    if (stub != null) {
                        stub.inflate();
                        // The ids are looked up from the item view because the inflated layout
                        // takes the stub's place.
                        tenDayCard = itemView.findViewById(R.id.week_weather_card_10day_view);
                        date10DayView = (LinearLayout) itemView.findViewById(R.id.week_weather_card_10day_date_view);
                        icon10DayView = (LinearLayout) itemView.findViewById(R.id.week_weather_card_10day_icon_view);
                        temperature10DayView = (LinearLayout) itemView.findViewById(R.id.week_weather_card_10day_temperature_view);

                        // Clicks on the card itself reach the tenDayCard branch, which toggles the
                        // labels.
                        tenDayCard.setOnClickListener(this);
                    }

                    // Fills the new rows from the data cached by the last refresh; with nothing
                    // cached, the rows stay empty.
                    populateDays(dailyData, hourlyData, sunPhaseData);
                    tenDayInflated = true;

                    ViewParent parent = itemView.getParent();
                    // subscribeRefresh is called only when the item's direct parent is a
                    // RecyclerView whose adapter is a WeatherCardAdapter.
                    if (parent != null && parent instanceof RecyclerView) {
                        RecyclerView.Adapter adapter = ((RecyclerView) parent).getAdapter();
                        if (adapter instanceof WeatherCardAdapter) {
                            ((WeatherCardAdapter) adapter).subscribeRefresh();
                        }
                    }
                }
                // 隐藏5天预览的paintview，显示10天预览的卡片
                if (fiveDayDescView != null) {
                    fiveDayDescView.setVisibility(View.GONE);
                }
                if (curveView != null) {
                    curveView.setVisibility(View.GONE);
                }
                if (tenDayCard != null) {
                    tenDayCard.setVisibility(View.VISIBLE);
                }
                // 设置5天、10天按钮的文字颜色
                if (button5Day != null && resources != null) {
                    button5Day.setTextColor(resources.getColor(R.color.obsarel_weather_color_dialog_text_disable));
                }
                if (button10Day != null && resources != null) {
                    button10Day.setTextColor(resources.getColor(R.color.obsarel_weather_color_dialog_text_pos));
                }
            } else if (view == tenDayCard) {

                // 点击卡片，切换日期/星期与图标/天气描述的显示
                if (date10DayView == null && icon10DayView == null) {
                    // Returns only when both columns are missing, because each one is checked
                    // again below.
                    return;
                }
                // The mode is flipped first, so the text set below matches the new mode.
                showDates = !showDates;
                Animation animationHideTitle = null;
                Animation animationShowTitle = null;
                try {
                    animationHideTitle = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.obsarel_weather_card_weekly_10d_animation_hide);
                    animationShowTitle = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.obsarel_weather_card_weekly_10d_animation_show);
                } catch (Exception e) {
                    // If loading fails, the hide animation may still be set. Each animation is
                    // null-checked before use, so the toggle works without it.
                    animationShowTitle = null;
                }

                if (date10DayView != null) {
                    // Starts at row 1 because row 0 always shows the today string. It stops at the
                    // first hidden row, since rows past the forecast are hidden.
                    for (int i = 1; i < date10DayView.getChildCount(); i++) {
                        StyleTextView dateView = (StyleTextView) date10DayView.getChildAt(i);
                        if (dateView.getVisibility() != View.VISIBLE) {
                            break;
                        }

                        if (animationHideTitle != null) {
                            dateView.startAnimation(animationHideTitle);
                        }
                        dateView.setText(showDates ? shortDateStrings[i] : weekdayStrings[i]);
                        if (animationShowTitle != null) {
                            dateView.startAnimation(animationShowTitle);
                        }
                    }
                }

                if (icon10DayView == null) {
                    return;
                }

                // Starts at row 0, since every row's middle column switches between glyph and
                // description.
                for (int i = 0; i < icon10DayView.getChildCount(); i++) {
                    StyleTextView iconView = (StyleTextView) icon10DayView.getChildAt(i);
                    if (iconView.getVisibility() != View.VISIBLE) {
                        break;
                    }

                    if (showDates) {
                        iconView.setFontFromAsset("fonts/obsarel_weather_font_custom.ttf");
                        iconView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 37f);
                        if (animationHideTitle != null) {
                            iconView.startAnimation(animationHideTitle);
                        }
                        iconView.setText(temperatureStrings[i]);
                        if (animationShowTitle != null) {
                            iconView.startAnimation(animationShowTitle);
                        }
                    }
                    // 显示天气描述
                    else {
                        iconView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                        iconView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
                        if (animationHideTitle != null) {
                            iconView.startAnimation(animationHideTitle);
                        }
                        iconView.setText(weatherDescs[i]);
                        if (animationShowTitle != null) {
                            iconView.startAnimation(animationShowTitle);
                        }
                    }
                }
            } else if (view == channelTitle || view == channelLayout || view == fiveDayDescView || view == curveView || view == rootView) {
                if (dataSource != null && dataSource.sdkData != null) {
                    AppConfig.getInstance();
                    SdkManager.getInstance();
                }
            }
        }
    }
}
