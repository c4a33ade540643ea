/*
 * Saves Berlin as the only city and loads its forecast from a local WeatherServer through the
 * SideSlipManager bridge. It then asks SideSetCityAdapter for the first row and reads today's
 * temperature from it. The host property is set before the load, and the finally block clears it
 * and stops the server so later tests do not reach a stopped server.
 */
package com.talvelor.sideslip.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.obsarel.weather.sdk.CityWeatherSource;
import com.talvelor.sideslip.SideSlipManager;
import com.talvelor.sideslip.WeatherPanelTest;
import com.talvelor.sideslip.panel.CityDataStore;
import com.weather.RequestSource;
import com.weather.server.WeatherServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SideSetCityAdapterTest {

    @Test
    public void locationRowShowsTodaysTemperature() throws Exception {
        WeatherServer server = new WeatherServer(new File("stubs/weather-data"));
        System.setProperty("chargemaster.weather.host", server.start());
        try {
            // The city comes from WeatherPanelTest's helper, so its locationData has the same
            // cityCode the stub data serves.
            CityData berlin = WeatherPanelTest.city("DE-BER", "Berlin");
            List<CityData> cities = Collections.singletonList(berlin);
            CityDataStore.saveCities(cities);
            ((CityWeatherSource) SideSlipManager.getInstance().getScreenBridge())
                    .load(berlin.locationData, RequestSource.WEATHER_PANEL_ENTER);

            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // setCityList returns the adapter, so getView can be chained. Position 0 with a null
            // convertView builds a fresh row inside a parent owned by an activity.
            View row = new SideSetCityAdapter().setCityList(cities).getView(0, null, new FrameLayout(activity));
            // Berlin's first day has a high of 4 and no wind direction.
            assertEquals("4", ((TextView) row.findViewById(R.id.oy)).getText().toString());
        } finally {
            server.stop();
            System.clearProperty("chargemaster.weather.host");
        }
    }
}
