/*
 * Drives WeatherSlideView inside a Robolectric activity: each test builds the card list on a
 * weather source, idles the main looper so layout and posted work finish, and then checks cards,
 * labels, touch scrolling or the report sent on leaving. The forecast test points the source at a
 * local WeatherServer through a system property, and the report test swaps the static
 * DependenceHolder.instance for a recording proxy. Both put back what they changed in finally, so
 * later tests see the original state.
 */
package com.obsarel.weather.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drarivik.screensavernew.api.WeatherSource;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.drarivik.screensavershared.dependence.ScreenSaverDependence;
import com.obsarel.weather.R;
import com.obsarel.weather.request.model.LocationDataImpl;
import com.obsarel.weather.sdk.CityWeatherSource;
import com.talvelor.sideslip.SideSlipManager;
import com.weather.RequestSource;
import com.weather.server.WeatherServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WeatherCardListTest {

    @Test
    @Config(qualifiers = "h800dp") // tall enough for the list to lay out its four cards
    public void cardListShowsTheCityAndTakesEachNewForecast() throws Exception {
        WeatherServer server = new WeatherServer(new File("stubs/weather-data"));
        System.setProperty("chargemaster.weather.host", server.start());
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            CityWeatherSource bridge = (CityWeatherSource) SideSlipManager.getInstance().getScreenBridge();
            // The DE-BER source reaches the view before any forecast is loaded, which is why the
            // fetch-failure title is still visible below.
            WeatherSource berlin = bridge.forCity("DE-BER");
            WeatherSlideView view = new WeatherSlideView(activity, berlin, "Berlin");
            activity.setContentView(view);
            // Idling runs layout and any posted work, so the adapter and labels are read only
            // after the view has settled.
            shadowOf(Looper.getMainLooper()).idle();

            RecyclerView list = (RecyclerView) view.findViewById(R.id.obsarel_weather_scrollview);
            assertEquals(4, list.getAdapter().getItemCount());
            TextView city = (TextView) view.findViewById(R.id.obsarel_weather_card_real_city_label);
            assertEquals("Berlin", city.getText().toString());
            assertEquals(View.VISIBLE, view.findViewById(R.id.week_weather_retrieve_fail_title).getVisibility());

            // A load through the bridge must reach the view's source too; after idling, the
            // adapter holds the same daily array object as the source, not a copy.
            bridge.load(LocationDataImpl.fromJson(new JSONObject("{\"cityCode\":\"DE-BER\"}")),
                    RequestSource.WEATHER_PANEL_ENTER);
            shadowOf(Looper.getMainLooper()).idle();
            WeatherCardAdapter adapter = (WeatherCardAdapter) list.getAdapter();
            assertSame(berlin.getWeatherNow().getDailyData(), adapter.weatherData.dailyForecasts);
            assertEquals("15:53", adapter.weatherData.sunPhaseTime.sunset);

            // The weekly card's 10-day tab opens the 10-day list.
            view.findViewById(R.id.week_weather_card_button_10day).performClick();
            assertEquals(View.VISIBLE, view.findViewById(R.id.week_weather_card_10day_view).getVisibility());
            assertEquals(View.GONE, view.findViewById(R.id.week_weather_curveview).getVisibility());
            view.start();
        } finally {
            server.stop();
            System.clearProperty("chargemaster.weather.host");
        }
    }

    /**
     * Sends one touch at x 100 and the given y, with down time and event time both the current
     * uptime and no meta state.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    @Test
    public void pullingTheListDownRefreshesAndPutsTheHeaderBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeatherSlideView view = new WeatherSlideView(activity, SideSlipManager.getInstance().getScreenBridge(), "Berlin");
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        CardScrollLayout list = (CardScrollLayout) view.getChildAt(0);

        touch(list, MotionEvent.ACTION_DOWN, 10);
        touch(list, MotionEvent.ACTION_MOVE, 60);
        touch(list, MotionEvent.ACTION_MOVE, 600);
        // The expected -295 is half of the 590 px between the down at 10 and the last move at 600.
        assertEquals(-295, list.getScrollY());
        touch(list, MotionEvent.ACTION_UP, 600);
        // Advancing the main looper by one second gives the list time to return to scroll 0 after
        // the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, list.getScrollY());
        view.start();
    }

    @Test
    public void leavingTheListSendsTheSlideReportToTheAppsReporter() {
        final ScreenSaverDependence appReporter = DependenceHolder.instance;
        final List<String> reports = new ArrayList<String>();
        // The proxy records each reportEvent call as the event name plus its parameters copied
        // into a TreeMap, whose sorted keys give a fixed string where HashMap order is not fixed,
        // and forwards every call to the app's reporter.
        DependenceHolder.instance = (ScreenSaverDependence) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ScreenSaverDependence.class}, (proxy, method, args) -> {
                    if (method.getName().equals("reportEvent")) {
                        reports.add(args[0] + " " + new java.util.TreeMap<Object, Object>((HashMap<?, ?>) args[1]));
                    }
                    return method.invoke(appReporter, args);
                });
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            WeatherSlideView view = new WeatherSlideView(activity, SideSlipManager.getInstance().getScreenBridge(), "Berlin");
            activity.setContentView(view);
            // Resume, one pull refresh and pause must give exactly one report, with refreshcount
            // 1.
            view.resume();
            view.onPullRefresh();
            view.pause();
            assertEquals(1, reports.size());
            assertEquals("cm_edgeweather_slide {isfrom=0, refreshcount=1, slideup=2, slideupcount=0}", reports.get(0));
            view.start();
        } finally {
            // Restoring the static instance keeps the proxy out of later tests.
            DependenceHolder.instance = appReporter;
        }
    }
}
