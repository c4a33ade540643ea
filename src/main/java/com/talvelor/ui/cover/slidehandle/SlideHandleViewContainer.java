/*
 * Hosts the inflated weather handle, which contains a temperature TextView, a
 * WeatherAlertShowController and a background view with a normal and an alert
 * HandleDividerDrawable. showType records what is currently shown and drives alert reporting,
 * touch handling and the isAlertShowing and isPushMessageShowing checks. The constructor gives a
 * provider observer and a settings observer this container and SideSlipManager's handler, then
 * init inflates the layout and creates a main-looper SlideHandleMessageHandler. Static helpers
 * read today's forecast and the feed count through SideSlipManager.
 */
package com.talvelor.ui.cover.slidehandle;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.obsarel.weather.sdk.WeatherDataSource;
import com.obsarel.weather.sdk.model.WeatherDailyData;
import com.talvelor.report.EdgeWeatherWarningReport;
import com.talvelor.push.WeatherPushHelper;
import com.talvelor.sideslip.SideSlipManager;
import com.talvelor.sideslip.data.FeedCounter;
import com.talvelor.sideslip.panel.SlideHandleWindow;

/**
 * 滑动经最左屏/天气按钮容器/控制
 */
public class SlideHandleViewContainer extends RelativeLayout  {
    private ViewGroup backgroundView;
    public WeatherAlertShowController alertController;
    private TextView temperatureText;
    public Handler mHandler;
    private HandleDividerDrawable normalBackground;
    private HandleDividerDrawable alertBackground;

    /**
     * Starts as NO_WEATHER. Only COMMON_ALERT, RAIN_ALERT and WIND_ALERT count as alerts, and only
     * PUSH_MESSAGE enables the touch timer.
     */
    public ShowType showType = ShowType.NO_WEATHER;
    public boolean alertsEnabled = false;

    /**
     * 天气视图当前显示类型
     * */
    public enum ShowType {
        NO_WEATHER, NORMAL,
        COMMON_ALERT, RAIN_ALERT, WIND_ALERT,
        PUSH_MESSAGE
    }

    public SlideHandleViewContainer(Context context, SlideHandleWindow window) {
        super(context);
        ShowType[] orderedTypes = {
                ShowType.NO_WEATHER,
                ShowType.NORMAL,
                ShowType.COMMON_ALERT,
                ShowType.RAIN_ALERT,
                ShowType.WIND_ALERT
        };
        new ProviderChangeObserver(this, SideSlipManager.getInstance().mHandler);
        new SettingsChangeObserver(this, SideSlipManager.getInstance().mHandler);
        init(context);
    }

    public boolean initialized;

    private void init(Context context) {
        initialized = false;

        LayoutInflater.from(context).inflate(R.layout.eu, this);
        temperatureText = (TextView) findViewById(R.id.yn);

        // Typeface.create with a family name such as "sans-serif-light" is used only from API 16.
        // Any exception is swallowed, and the text keeps its default typeface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                // getting light tfText font
                Typeface fontTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
                temperatureText.setTypeface(fontTypeface);
            } catch (Exception e) {
            }
        }

        alertController = (WeatherAlertShowController) findViewById(R.id.xy);
        backgroundView = (ViewGroup) findViewById(R.id.ym);

        normalBackground = new HandleDividerDrawable(context, R.drawable.sg);
        alertBackground = new HandleDividerDrawable(context, R.drawable.xe);
        // setColor also sets the alpha, so the alert divider uses 0x4F instead of the 128 set in
        // HandleDividerDrawable.
        alertBackground.dividerPaint.setColor(0x4F6B6B6B);
        backgroundView.setBackgroundDrawable(normalBackground);

        // Created on the main looper, so its messages run on the UI thread whichever thread built
        // the view.
        mHandler = new SlideHandleMessageHandler(SlideHandleViewContainer.this, Looper.getMainLooper());
    }

    /**
     * Hides the temperature text and puts the normal divider background back.
     */
    public final void hideTemperature(int out) {
        temperatureText.setVisibility(View.GONE);
        backgroundView.setBackgroundDrawable(normalBackground);
    }

    /**
     * Maps the current alert to a report code: wind is 1, rain is 2 and common is 3. Other types
     * send no report.
     */
    public final void notifyAlertType(byte hasShown) {
        switch (showType) {
            case COMMON_ALERT:
                EdgeWeatherWarningReport.report(hasShown, (byte) 3);
                break;

            case RAIN_ALERT:
                EdgeWeatherWarningReport.report(hasShown, (byte) 2);
                break;

            case WIND_ALERT:
                EdgeWeatherWarningReport.report(hasShown, (byte) 1);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While a push message is shown, touching cancels pending message 1, and lifting or
        // cancelling schedules it again. It therefore fires 10 s after the last touch ends. The
        // event is passed to super in every case.
        if (isPushMessageShowing()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mHandler.removeMessages(1);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mHandler.sendEmptyMessageDelayed(1, 10000);
                    break;

                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /** Set while the handle's window is attached, and while it is active. */
    public boolean mAttached;
    public boolean mActive;

    /** The shown alert has been seen: the pending push message is dropped. */
    public static void resetAlert() {
        WeatherPushHelper.sendWeatherPush();
    }

    public final boolean isAlertShowing() {
        return showType == ShowType.RAIN_ALERT || showType == ShowType.WIND_ALERT
                || showType == ShowType.COMMON_ALERT;
    }

    public final boolean isPushMessageShowing() {
        return showType == ShowType.PUSH_MESSAGE;
    }

    /**
     * Both today's forecast and a non-zero feed count are needed.
     */
    public static boolean hasWeatherData() {
        SideSlipManager.getInstance();
        boolean hasFeed = SideSlipManager.getInstance().getFeedCounter().getFeedCount() != 0;
        return getTodayWeather() != null && hasFeed;
    }

    /**
     * Returns the first daily entry. It returns null when there is no forecast source or when the
     * daily array is null or empty.
     */
    public static WeatherDailyData getTodayWeather() {
        WeatherDataSource engine = SideSlipManager.getInstance().getScreenBridge()
                .getWeatherForecast();
        if (engine != null) {
            WeatherDailyData[] data = engine.getDailyData();
            if (data != null && data.length > 0) {
                return data[0];
            }
        }

        return null;
    }

    /**
     * Always returns false.
     */
    public static boolean isCommonAlertEnabled() {
        SideSlipManager.getInstance();
        SideSlipManager.getInstance();
        return false;
    }

    /**
     * Always returns false.
     */
    public static boolean isRainAlertEnabled() {
        SideSlipManager.getInstance();
        SideSlipManager.getInstance();
        return false;
    }
}
