/*
 * Tests SearchTask and WeatherLoader against a WeatherServer that serves stubs/weather-data. Each
 * test starts a fresh server and points chargemaster.weather.host at the address start returns,
 * then stops it and clears the property afterwards. The second test covers the empty paths: a
 * cancelled task, a prefix that matches nothing, an unknown city code and no host at all.
 */
package com.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obsarel.weather.request.model.ILocationData;
import com.obsarel.weather.request.model.LocationDataImpl;
import com.obsarel.weather.sdk.ForecastData;
import com.weather.server.WeatherServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/** City search and forecasts come from the weather server (here its stand-in with the shipped data). */
@RunWith(RobolectricTestRunner.class)
public class WeatherServerTest {
    private WeatherServer server;

    @Before
    public void setUp() throws Exception {
        server = new WeatherServer(new File("stubs/weather-data"));
        System.setProperty("chargemaster.weather.host", server.start());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("chargemaster.weather.host");
    }

    @Test
    public void searchFindsCitiesByPrefixAndForecastOfOne() {
        // The match ignores case: "b" finds two cities and "BER" only DE-BER, which is then used
        // as the forecast's location.
        List<ILocationData> found = new SearchTask().search("b");
        assertEquals(2, found.size());
        found = new SearchTask().search("BER");
        assertEquals(1, found.size());
        assertEquals("DE-BER", found.get(0).getCityCode());

        ForecastData forecast = new WeatherLoader().loadForecast(found.get(0), RequestSource.WEATHER_PANEL_ENTER);
        assertEquals(2, forecast.getDailyData().length);
        assertEquals("08:12", forecast.getSunPhaseTime().sunrise);
    }

    @Test
    public void cancelledSearchUnknownCityAndNoServerGiveNothing() throws Exception {
        SearchTask task = new SearchTask();
        // Cancelled before search runs, the task gives null, not an empty list; a prefix with no
        // match gives an empty list instead.
        task.cancelled.set(true);
        assertNull(task.search("ber"));
        assertEquals(0, new SearchTask().search("zz").size());
        ILocationData nowhere = LocationDataImpl.fromJson(new JSONObject("{\"cityCode\":\"XX-NONE\"}"));
        assertNull(new WeatherLoader().loadForecast(nowhere, RequestSource.WEATHER_PANEL_ENTER));

        // With the host property gone, search gives null as it does when cancelled.
        System.clearProperty("chargemaster.weather.host");
        assertNull(new SearchTask().search("ber"));
    }
}
