package com.obsarel.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obsarel.weather.card.TypefaceCache;
import com.obsarel.weather.impl.fonticon.FontIconCache;
import com.obsarel.weather.request.address.AddressFormatter;
import com.obsarel.weather.request.model.LocationDataImpl;
import com.obsarel.weather.sdk.ForecastData;
import com.obsarel.weather.sdk.model.KWeatherType;
import com.obsarel.weather.sdk.model.WeatherHourlyData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherDataTest {

    @Test
    public void weatherCodeGivesTextAndGlyphFromTheIconFont() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        KWeatherType sunny = KWeatherType.getWeatherType(24);
        assertEquals("Sunny", sunny.getWeatherDesc(context));
        assertEquals("Heavy rain", KWeatherType.getWeatherType(1).getWeatherDesc(context));
        assertNull(KWeatherType.getWeatherType(0).getWeatherDesc(context));

        // Day and night glyphs follow sunrise and sunset of the forecast.
        ForecastData data = new ForecastData(new JSONObject(
                "{\"hourly\":[{\"hour\":12},{\"hour\":22}],\"sun\":{\"sunrise\":\"06:10\",\"sunset\":\"18:40\"}}"));
        WeatherHourlyData[] hours = data.getHourlyData();
        assertEquals(61443, sunny.getWeatherIcon(hours[0], data.getSunPhaseTime()));
        assertEquals(61442, sunny.getWeatherIcon(hours[1], data.getSunPhaseTime()));

        assertEquals("\uF003", FontIconCache.getIconString(61443));
        assertNotNull(TypefaceCache.getTypeface(context,
                context.getString(R.string.obsarel_weather_sdk_font_icon)));
        assertNotNull(TypefaceCache.getTypeface(context, "fonts/obsarel_weather_font_custom.ttf"));
        assertNotNull(TypefaceCache.getTypeface(context, "fonts/obsarel_weather_font_life.ttf"));
    }

    @Test
    public void locationLabelAndFullAddress() throws Exception {
        LocationDataImpl city = LocationDataImpl.fromJson(new JSONObject(
                "{\"address\":\"Bund\",\"city\":\"Shanghai\",\"provincial\":\"Shanghai Shi\",\"country\":\"China\"}"));
        assertEquals("Bund", AddressFormatter.describeLocation(city));
        assertEquals("Bund, Shanghai, China", AddressFormatter.buildFullAddress(city));

        LocationDataImpl taiwan = LocationDataImpl.fromJson(new JSONObject(
                "{\"city\":\"Taipei\",\"provincial\":\"Taiwan\",\"country\":\"China\"}"));
        assertEquals("Taipei, Taiwan", AddressFormatter.buildFullAddress(taiwan));

        LocationDataImpl point = LocationDataImpl.fromJson(new JSONObject(
                "{\"latitude\":31.2304,\"longitude\":121.4737}"));
        assertEquals("(31.23, 121.47)", AddressFormatter.describeLocation(point));
        assertEquals(city.toJson().toString(), LocationDataImpl.fromJson(city.toJson()).toJson().toString());
    }

    @Test
    public void forecastWithoutArraysGivesEmptyData() throws Exception {
        ForecastData data = new ForecastData(new JSONObject("{}"));
        assertEquals(0, data.getDailyData().length);
        assertEquals(0, data.getHourlyData().length);
        assertNull(data.getSunPhaseTime());
        assertTrue(KWeatherType.NONE == new ForecastData(new JSONObject("{\"daily\":[{}]}"))
                .getDailyData()[0].getWeatherType());
    }
}
