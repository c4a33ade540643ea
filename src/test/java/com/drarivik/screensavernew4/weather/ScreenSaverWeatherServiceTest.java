/*
 * Starts the weather service through its launcher and checks that handling the start command adds
 * a window. The service is created by hand from the recorded intent, and onStartCommand is called
 * directly. A non-empty view list in the shadow window manager shows that a panel view was added.
 */
package com.drarivik.screensavernew4.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ScreenSaverWeatherServiceTest {

    @Test
    public void weatherWidgetClickShowsTheWeatherPanelWindow() {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher only records the start, so the intent is taken from the shadow application.
        WeatherServiceLauncher.startWeatherService(app);
        Intent intent = shadowOf(app).getNextStartedService();
        // Only create() runs here. The start command is invoked on its own below, with flags 0 and
        // startId 1.
        ScreenSaverWeatherService service = Robolectric.buildService(ScreenSaverWeatherService.class, intent)
                .create().get();
        assertEquals(Service.START_STICKY, service.onStartCommand(intent, 0, 1));
        // Runs what the start command posted to the main thread before the views are counted.
        shadowOf(Looper.getMainLooper()).idle();
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().isEmpty());
    }
}
