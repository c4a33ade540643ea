/*
 * Loads Berlin's forecast from a stub WeatherServer through the SideSlipManager bridge, then draws
 * a WeatherTextDrawable on a shadowed Canvas and checks the temperature text it draws. The host
 * property is set before the load, and the finally block clears it and stops the server.
 */
package com.talvelor.ui.cover.slidehandle;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;

import com.obsarel.weather.sdk.CityWeatherSource;
import com.talvelor.sideslip.SideSlipManager;
import com.talvelor.sideslip.WeatherPanelTest;
import com.talvelor.sideslip.panel.CityDataStore;
import com.talvelor.sideslip.setting.CityData;
import com.weather.RequestSource;
import com.weather.server.WeatherServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCanvas;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WeatherTextDrawableTest {

    @Test
    public void drawsTodaysTemperatureUnderTheIcon() throws Exception {
        WeatherServer server = new WeatherServer(new File("stubs/weather-data"));
        System.setProperty("chargemaster.weather.host", server.start());
        try {
            // The city comes from WeatherPanelTest's helper and is saved as the only one, so the
            // drawable can only show Berlin.
            CityData berlin = WeatherPanelTest.city("DE-BER", "Berlin");
            CityDataStore.saveCities(Collections.singletonList(berlin));
            ((CityWeatherSource) SideSlipManager.getInstance().getScreenBridge())
                    .load(berlin.locationData, RequestSource.WEATHER_PANEL_ENTER);

            WeatherTextDrawable drawable = new WeatherTextDrawable(RuntimeEnvironment.getApplication());
            // Bounds are set before drawing so the drawable has a 100 by 100 area to lay its text
            // in.
            drawable.setBounds(0, 0, 100, 100);
            Canvas canvas = new Canvas();
            // The shadowed canvas records each drawn text in order. The assert reads event 1, the
            // second text drawn, and expects 4 followed by a degree sign.
            drawable.draw(canvas);
            // Berlin's first day has a high of 4 and no wind direction.
            assertEquals("4\u00B0", ((ShadowCanvas) Shadows.shadowOf(canvas)).getDrawnTextEvent(1).text);
        } finally {
            server.stop();
            System.clearProperty("chargemaster.weather.host");
        }
    }
}
