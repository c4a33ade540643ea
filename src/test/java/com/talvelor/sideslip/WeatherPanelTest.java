/*
 * Drives a WeatherPanel under Robolectric. setUp saves two cities to CityDataStore before it
 * builds the panel, so setup(1035) makes one page per city plus a trailing AddCityView. The tests
 * check page order and duplicate handling in addCityWeather, and forecast text, charts and curves
 * filled from a local WeatherServer that is reached through the chargemaster.weather.host
 * property. They also check the first-show confirm cover, back handling, and that a touch during a
 * settling swipe still activates the new page. CityDataStore, SideSlipPreferences, CoverManager
 * and SideSlipManager are shared singletons, so a test resets any of their state it relies on.
 */
package com.talvelor.sideslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obsarel.weather.R;
import com.obsarel.weather.impl.internal.ui.days.CurveView;
import com.obsarel.weather.request.model.LocationDataImpl;
import com.obsarel.weather.sdk.CityWeatherSource;
import com.talvelor.sideslip.panel.CityDataStore;
import com.talvelor.sideslip.setting.CityData;
import com.talvelor.sideslip.setting.SideSlipPreferences;
import com.talvelor.sideslip.sideslipwidget.AddCityView;
import com.talvelor.ui.cover.dialog.CoverManager;
import com.weather.RequestSource;
import com.weather.server.WeatherServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The weather panel shows one page per kept city, then the add-city page. */
@RunWith(RobolectricTestRunner.class)
public class WeatherPanelTest {
    private WeatherPanel panel;

    /**
     * Builds a type 1 CityData whose locationData is parsed from JSON carrying only cityCode and
     * city. Other test classes reuse it to seed the store and to load forecasts.
     */
    public static CityData city(String code, String name) throws Exception {
        CityData data = new CityData();
        data.cityCode = code;
        data.type = 1;
        data.locationData = LocationDataImpl.fromJson(new JSONObject().put("cityCode", code).put("city", name));
        return data;
    }

    @Before
    public void setUp() throws Exception {
        // The cities are saved before the panel is built so that setup sees them: 2 cities give 3
        // pages.
        CityDataStore.saveCities(Arrays.asList(city("DE-BER", "Berlin"), city("FR-PAR", "Paris")));
        Context context = RuntimeEnvironment.getApplication();
        panel = new WeatherPanel(context, new FrameLayout(context));
        panel.setup(1035);
    }

    @Test
    public void citiesBecomePagesAndANewCityGoesBeforeTheAddPage() throws Exception {
        // With 2 cities plus the add page the adapter reports 3, and the add page sits at index 2.
        assertEquals(3, panel.viewPager.getAdapter().getCount());
        assertTrue(panel.pageViews.get(2) instanceof AddCityView);

        // London is inserted at index 2, which pushes the add page to index 3 and the size to 4.
        panel.addCityWeather(city("GB-LON", "London").locationData, false);
        assertEquals(4, panel.pageViews.size());
        assertTrue(panel.pageViews.get(3) instanceof AddCityView);
        // a city already shown is not added twice
        panel.addCityWeather(city("FR-PAR", "Paris").locationData, false);
        assertEquals(4, panel.pageViews.size());
    }

    private static String text(View page, int id) {
        // A missing id gives null from findViewById, and the call on it fails the test.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The text that the page's hourly chart draws at index. */
    private static String hour(View page, int index) {
        // Under Robolectric a bare Canvas is shadowed and records each drawText in order. The
        // chart is the first child of the hourly scroll view.
        Canvas canvas = new Canvas();
        ((ViewGroup) page.findViewById(R.id.obsarel_weather_card_hourly_view_hourly_layout_bounce_scrollview)).getChildAt(0).draw(canvas);
        // The index counts only the text drawn on this fresh canvas.
        return ((ShadowCanvas) Shadows.shadowOf(canvas)).getDrawnTextEvent(index).text;
    }

    @Test
    @Config(qualifiers = "h800dp") // tall enough for the list to lay out its four cards
    public void eachCityPageShowsItsOwnForecastAndASavedCityBecomesAPage() throws Exception {
        // start returns the host that the weather requests use. The finally block stops the server
        // and clears the property so later tests do not reach a stopped server.
        WeatherServer server = new WeatherServer(new File("stubs/weather-data"));
        System.setProperty("chargemaster.weather.host", server.start());
        try {
            // The list is mutable because Berlin is appended to it later and saved again.
            List<CityData> cities = new ArrayList<>(Arrays.asList(city("NO-OSL", "Oslo"),
                    city("EG-CAI", "Cairo"), city("FR-PAR", "Paris")));
            CityDataStore.saveCities(cities);
            // A real activity hosts the root so the pages are attached, unlike setUp's detached
            // FrameLayout.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            FrameLayout root = new FrameLayout(activity);
            activity.setContentView(root);
            WeatherPanel shown = new WeatherPanel(activity, root);
            shown.setup(1035);
            // The screen bridge is cast to CityWeatherSource, and each city's forecast is loaded
            // into it as a panel entry.
            CityWeatherSource source = (CityWeatherSource) SideSlipManager.getInstance().getScreenBridge();
            for (CityData city : cities) {
                source.load(city.locationData, RequestSource.WEATHER_PANEL_ENTER);
            }
            shown.viewPager.setCurrentItem(1);
            // Idling runs the work posted by the loads and the page change, so the pages are bound
            // before they are read.
            ShadowLooper.idleMainLooper();

            View oslo = shown.pageViews.get(0);
            assertEquals("Heavy snow", text(oslo, R.id.obsarel_weather_card_real_time_weather_view_des));
            assertEquals("-5°", text(oslo, R.id.obsarel_weather_card_real_time_weather_view_temperature));
            assertEquals("09:00", text(oslo, R.id.obsarel_weather_card_real_time_weather_view_publish_time));
            View cairo = shown.pageViews.get(1);
            assertEquals("Sunny", text(cairo, R.id.obsarel_weather_card_real_time_weather_view_des));
            assertEquals("33°", text(cairo, R.id.obsarel_weather_card_real_time_weather_view_temperature));
            assertEquals("14:00", text(cairo, R.id.obsarel_weather_card_real_time_weather_view_publish_time));
            // The hourly card's chart draws each city's own hours: time, then temperature.
            assertEquals("09:00", hour(oslo, 0));
            assertEquals("-5°", hour(oslo, 1));
            // Each hour draws its time and then its temperature, so index 2 is Cairo's second
            // hour, 15:00.
            assertEquals("15:00", hour(cairo, 2));
            // The weekly card's curve holds each city's own day and night temperatures.
            assertEquals(-3, ((CurveView) oslo.findViewById(R.id.week_weather_curveview)).topValues[0]);
            assertEquals(21, ((CurveView) cairo.findViewById(R.id.week_weather_curveview)).bottomValues[0]);
            // The server has no forecast for Paris: its page keeps the fail state.
            View paris = shown.pageViews.get(2);
            // Paris is shown with the fail title visible and the success layout gone.
            assertEquals(View.VISIBLE, paris.findViewById(R.id.week_weather_retrieve_fail_title).getVisibility());
            assertEquals(View.GONE, paris.findViewById(R.id.obsarel_weather_card_real_time_weather_layout_success).getVisibility());

            // A city saved from the city list while the panel is there becomes a page.
            cities.add(city("DE-BER", "Berlin"));
            CityDataStore.saveCities(cities);
            // Saving while the panel is shown reaches it through posted work, hence the idle
            // before checking.
            ShadowLooper.idleMainLooper();
            // The 4 saved cities plus the add page give 5 pages.
            assertEquals(5, shown.pageViews.size());
            // Berlin lands at index 3, just before the add page.
            assertEquals("DE-BER", ((SideWeatherPlugin) shown.weatherPages.get(3)).locationData.getCityCode());
            shown.clearPages();
        } finally {
            server.stop();
            System.clearProperty("chargemaster.weather.host");
        }
    }

    @Test
    public void firstShowAsksToConfirmTheCityOnceAndBackClosesIt() {
        // The app's prefs object outlives a test: clear what an earlier show left.
        SideSlipPreferences.saveBoolean("old_ver_new_confirm_dlg_showed", false);
        SideSlipPreferences.saveBoolean("user_confirmed_city", false);
        // With both flags false the show opens the confirm cover. Back returns true because it is
        // consumed by closing the cover.
        panel.onPanelShow(1035, null);
        assertTrue(CoverManager.getInstance().isShowing());
        assertTrue(panel.onBackPressed());
        assertFalse(CoverManager.getInstance().isShowing());
        panel.onPanelHide();

        // After a hide, a second show does not open the cover again.
        panel.onPanelShow(1035, null);
        assertFalse(CoverManager.getInstance().isShowing());
    }

    @Test
    public void backOnTheAddPageGoesToTheFirstCity() {
        panel.onPanelShow(1035, null);
        // Dismissing the confirm cover that the show may open lets back reach the pager.
        CoverManager.getInstance().dismiss();
        // Index 2 is the add page after setUp's two cities.
        panel.viewPager.setCurrentItem(2);
        assertTrue(panel.onBackPressed());
        ShadowLooper.idleMainLooper();
        // Back on the add page returns to the first city at index 0, once the posted move has run.
        assertEquals(0, panel.viewPager.getCurrentItem());
    }

    /** Runs the pager's scroll for steps frames of 20 ms (a frame's draw calls computeScroll). */
    private static void frames(View pager, int steps) {
        // Each step advances the main looper by 20 ms and then lets the pager scroll, so 3 steps
        // cover 60 ms and 50 steps cover 1 s.
        for (int k = 0; k < steps; k++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            pager.computeScroll();
        }
    }

    @Test
    public void aTouchWhileTheSwipeSettlesStillStartsTheNewPage() throws Exception {
        // The activity lays the pager out, so getWidth is not 0 and the swipe coordinates scale
        // with it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        WeatherPanel shown = new WeatherPanel(activity, root);
        shown.setup(1035);
        shown.onPanelShow(1035, null);
        CoverManager.getInstance().dismiss();
        ShadowLooper.idleMainLooper();
        View pager = shown.viewPager;
        int width = pager.getWidth();
        // Swipe from page 0 towards page 1, then touch the pager again before it has settled.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width * 0.8f, 300, 0));
        for (int k = 1; k <= 10; k++) {
            // The 10 moves come 10 ms apart, each 0.06 width further left, ending at 0.8 - 0.6 =
            // 0.2 width, a leftward drag of 60% of the pager.
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, width * (0.8f - k * 0.06f), 300, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, width * 0.2f, 300, 0));
        // After only 60 ms the scroll to page 1 is still settling when the next touch arrives.
        frames(pager, 3);
        t = SystemClock.uptimeMillis();
        // The tap at x 100 lasts 50 ms and has no move, then 50 frames give the pager time to
        // settle.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 300, 0));
        frames(pager, 50);

        assertEquals(1, shown.viewPager.getCurrentItem());
        // active is private, so reflection reads it: only the page the pager settled on, index 1,
        // should be active.
        Field active = SideWeatherPlugin.class.getDeclaredField("active");
        active.setAccessible(true);
        assertEquals(false, active.get(shown.weatherPages.get(0)));
        assertEquals(true, active.get(shown.weatherPages.get(1)));
        shown.clearPages();
    }
}
