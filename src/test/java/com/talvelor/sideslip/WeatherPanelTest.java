package com.talvelor.sideslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import com.obsarel.weather.request.model.LocationDataImpl;
import com.talvelor.sideslip.panel.CityDataStore;
import com.talvelor.sideslip.setting.CityData;
import com.talvelor.sideslip.setting.SideSlipPreferences;
import com.talvelor.sideslip.sideslipwidget.AddCityView;
import com.talvelor.ui.cover.dialog.CoverManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** The weather panel shows one page per kept city, then the add-city page. */
@RunWith(RobolectricTestRunner.class)
public class WeatherPanelTest {
    private WeatherPanel panel;

    static CityData city(String code, String name) throws Exception {
        CityData data = new CityData();
        data.cityCode = code;
        data.type = 1;
        data.locationData = LocationDataImpl.fromJson(new JSONObject().put("cityCode", code).put("city", name));
        return data;
    }

    @Before
    public void setUp() throws Exception {
        CityDataStore.saveCities(Arrays.asList(city("DE-BER", "Berlin"), city("FR-PAR", "Paris")));
        Context context = RuntimeEnvironment.getApplication();
        panel = new WeatherPanel(context, new FrameLayout(context));
        panel.setup(1035);
    }

    @Test
    public void citiesBecomePagesAndANewCityGoesBeforeTheAddPage() throws Exception {
        assertEquals(3, panel.viewPager.getAdapter().getCount());
        assertTrue(panel.pageViews.get(2) instanceof AddCityView);

        panel.addCityWeather(city("GB-LON", "London").locationData, false);
        assertEquals(4, panel.pageViews.size());
        assertTrue(panel.pageViews.get(3) instanceof AddCityView);
        // a city already shown is not added twice
        panel.addCityWeather(city("FR-PAR", "Paris").locationData, false);
        assertEquals(4, panel.pageViews.size());
    }

    @Test
    public void firstShowAsksToConfirmTheCityOnceAndBackClosesIt() {
        // The app's prefs object outlives a test: clear what an earlier show left.
        SideSlipPreferences.saveBoolean("old_ver_new_confirm_dlg_showed", false);
        SideSlipPreferences.saveBoolean("user_confirmed_city", false);
        panel.onPanelShow(1035, null);
        assertTrue(CoverManager.getInstance().isShowing());
        assertTrue(panel.onBackPressed());
        assertFalse(CoverManager.getInstance().isShowing());
        panel.onPanelHide();

        panel.onPanelShow(1035, null);
        assertFalse(CoverManager.getInstance().isShowing());
    }

    @Test
    public void backOnTheAddPageGoesToTheFirstCity() {
        panel.onPanelShow(1035, null);
        CoverManager.getInstance().dismiss();
        panel.viewPager.setCurrentItem(2);
        assertTrue(panel.onBackPressed());
        ShadowLooper.idleMainLooper();
        assertEquals(0, panel.viewPager.getCurrentItem());
    }
}
