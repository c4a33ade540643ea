/*
 * Robolectric tests of the weather module. The first test starts a WeatherServer over the files in
 * stubs/weather-data, points the client at it through the chargemaster.weather.host system
 * property and loads a forecast through the screen bridge, counting UpdateDispatcher notices. Its
 * finally block removes the listener, stops the server and clears the property so later tests
 * don't see them. The other tests check weather codes against texts and icon-font glyphs, address
 * formatting for LocationDataImpl, and ForecastData built from sparse JSON.
 */
package com.obsarel.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.drarivik.screensavernew.api.WeatherSource;
import com.obsarel.weather.card.TypefaceCache;
import com.obsarel.weather.card.UpdateDispatcher;
import com.obsarel.weather.impl.fonticon.FontIconCache;
import com.obsarel.weather.request.address.AddressFormatter;
import com.obsarel.weather.request.model.LocationDataImpl;
import com.obsarel.weather.sdk.CityWeatherSource;
import com.obsarel.weather.sdk.ForecastData;
import com.obsarel.weather.sdk.WeatherDataSource;
import com.obsarel.weather.sdk.model.KWeatherType;
import com.obsarel.weather.sdk.model.WeatherHourlyData;
import com.talvelor.sideslip.SideSlipManager;
import com.talvelor.sideslip.panel.CityDataStore;
import com.talvelor.sideslip.setting.CityData;
import com.weather.RequestSource;
import com.weather.server.WeatherServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherDataTest {

    @Test
    public void forecastFromTheWeatherServerReachesItsReaders() throws Exception {
        WeatherServer server = new WeatherServer(new File("stubs/weather-data"));
        // start() returns the host that the property expects.
        System.setProperty("chargemaster.weather.host", server.start());
        AtomicInteger refreshes = new AtomicInteger();
        Runnable cardList = refreshes::incrementAndGet;
        UpdateDispatcher.getInstance().addListener(cardList);
        try {
            WeatherSource bridge = SideSlipManager.getInstance().getScreenBridge();
            // The bridge must also be a CityWeatherSource, since the load goes through that type
            // while the reads go through WeatherSource.
            CityWeatherSource source = (CityWeatherSource) bridge;

            LocationDataImpl berlin = LocationDataImpl.fromJson(new JSONObject("{\"cityCode\":\"DE-BER\"}"));
            // Berlin is the current city: the first of the saved list.
            CityData current = new CityData();
            current.locationData = berlin;
            CityDataStore.saveCities(Collections.singletonList(current));
            // load reports success by returning true.
            assertTrue(source.load(berlin, RequestSource.WEATHER_PANEL_ENTER));
            WeatherDataSource now = bridge.getWeatherNow();
            // The expected values come from the forecast files the server serves for DE-BER.
            assertEquals(2, now.getDailyData().length);
            assertSame(KWeatherType.getWeatherType(24), now.getDailyData()[1].getWeatherType());
            assertEquals(12, now.getHourlyData()[0].hour);
            assertEquals("15:53", now.getSunPhaseTime().sunset);
            // The forecast getter returns the same object as the current-weather getter.
            assertSame(now, bridge.getWeatherForecast());
            shadowOf(Looper.getMainLooper()).idle();
            // The notice arrives through the main looper, so it is counted only after idle; the
            // one successful load gives exactly one refresh.
            assertEquals(1, refreshes.get());

            // An unknown city leaves the last forecast in place.
            LocationDataImpl nowhere = LocationDataImpl.fromJson(new JSONObject("{\"cityCode\":\"XX-NONE\"}"));
            // load fails for a city the server has no data for.
            assertFalse(source.load(nowhere, RequestSource.WEATHER_PANEL_ENTER));
            assertSame(now, bridge.getWeatherNow());
        } finally {
            UpdateDispatcher.getInstance().removeListener(cardList);
            server.stop();
            System.clearProperty("chargemaster.weather.host");
        }
    }

    @Test
    public void weatherCodeGivesTextAndGlyphFromTheIconFont() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        KWeatherType sunny = KWeatherType.getWeatherType(24);
        // Codes map to fixed texts; code 0 has no text and gives null.
        assertEquals("Sunny", sunny.getWeatherDesc(context));
        assertEquals("Heavy rain", KWeatherType.getWeatherType(1).getWeatherDesc(context));
        assertNull(KWeatherType.getWeatherType(0).getWeatherDesc(context));

        // Day and night glyphs follow sunrise and sunset of the forecast.
        ForecastData data = new ForecastData(new JSONObject(
                "{\"hourly\":[{\"hour\":12},{\"hour\":22}],\"sun\":{\"sunrise\":\"06:10\",\"sunset\":\"18:40\"}}"));
        WeatherHourlyData[] hours = data.getHourlyData();
        // Hour 12 lies between sunrise 06:10 and sunset 18:40, and hour 22 falls after sunset, so
        // the same type gives two different glyph codes.
        assertEquals(61443, sunny.getWeatherIcon(hours[0], data.getSunPhaseTime()));
        assertEquals(61442, sunny.getWeatherIcon(hours[1], data.getSunPhaseTime()));

        // A glyph code becomes the one-character string at that code point; 61443 is 0xF003.
        assertEquals("\uF003", FontIconCache.getIconString(61443));
        // The icon font's path is read from a string resource, while the other two are asset paths
        // given directly; each must load.
        assertNotNull(TypefaceCache.getTypeface(context,
                context.getString(R.string.obsarel_weather_sdk_font_icon)));
        assertNotNull(TypefaceCache.getTypeface(context, "fonts/obsarel_weather_font_custom.ttf"));
        assertNotNull(TypefaceCache.getTypeface(context, "fonts/obsarel_weather_font_life.ttf"));
    }

    @Test
    public void hazeGivesADrawableLikeTheOtherWeatherTypes() {
        Context context = RuntimeEnvironment.getApplication();
        int icon = KWeatherType.YM.getWeatherIconId(12, 6, 18);
        // The id must name a drawable resource, not some other resource type.
        assertEquals("drawable", context.getResources().getResourceTypeName(icon));
        assertNotNull(context.getResources().getDrawable(icon));
    }

    @Test
    public void locationLabelAndFullAddress() throws Exception {
        LocationDataImpl city = LocationDataImpl.fromJson(new JSONObject(
                "{\"address\":\"Bund\",\"city\":\"Shanghai\",\"provincial\":\"Shanghai Shi\",\"country\":\"China\"}"));
        // The label is the address field alone; the full address joins address, city and country
        // with ", ", leaving out the provincial field here.
        assertEquals("Bund", AddressFormatter.describeLocation(city));
        assertEquals("Bund, Shanghai, China", AddressFormatter.buildFullAddress(city));

        LocationDataImpl taiwan = LocationDataImpl.fromJson(new JSONObject(
                "{\"city\":\"Taipei\",\"provincial\":\"Taiwan\",\"country\":\"China\"}"));
        // With provincial "Taiwan", the full address is city and provincial, without the country.
        assertEquals("Taipei, Taiwan", AddressFormatter.buildFullAddress(taiwan));

        LocationDataImpl point = LocationDataImpl.fromJson(new JSONObject(
                "{\"latitude\":31.2304,\"longitude\":121.4737}"));
        // Without names, the label is the coordinates at two decimals: 31.2304 becomes 31.23 and
        // 121.4737 becomes 121.47.
        assertEquals("(31.23, 121.47)", AddressFormatter.describeLocation(point));
        // Writing, reading and writing again gives identical JSON text.
        assertEquals(city.toJson().toString(), LocationDataImpl.fromJson(city.toJson()).toJson().toString());
    }

    @Test
    public void forecastWithoutArraysGivesEmptyData() throws Exception {
        ForecastData data = new ForecastData(new JSONObject("{}"));
        // Missing arrays give zero-length arrays rather than null, while a missing sun block gives
        // null.
        assertEquals(0, data.getDailyData().length);
        assertEquals(0, data.getHourlyData().length);
        assertNull(data.getSunPhaseTime());
        // A daily entry with no fields gets KWeatherType.NONE, compared by identity.
        assertTrue(KWeatherType.NONE == new ForecastData(new JSONObject("{\"daily\":[{}]}"))
                .getDailyData()[0].getWeatherType());
    }
}
