/*
 * Starts PermanentService under a proxy that records every reportEvent call and forwards every
 * call to the reporter installed before it. It then moves the main looper a minute ahead so
 * delayed work runs. The test finds the first event of the expected name and checks its
 * parameters.
 */
package com.talvelor.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alterel.PermanentService;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.drarivik.screensavershared.dependence.ScreenSaverDependence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The start's service sends the first-active report a minute on, through the start part's event reporter. */
@RunWith(RobolectricTestRunner.class)
public class ActServerReportTest {
    @Test
    @SuppressWarnings("unchecked")
    public void firstActiveReportReachesTheEventReporter() {
        final ScreenSaverDependence reporter = DependenceHolder.instance;
        final List<String> names = new ArrayList<>();
        final List<HashMap<String, String>> params = new ArrayList<>();
        // watch what reaches the installed reporter, and hand every call on to it
        DependenceHolder.instance = (ScreenSaverDependence) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ScreenSaverDependence.class}, (proxy, method, args) -> {
                    if (method.getName().equals("reportEvent")) {
                        names.add((String) args[0]);
                        // The parameter map is copied at call time, so later changes the caller
                        // makes to its own map cannot alter what the assertions see.
                        params.add(new HashMap<>((HashMap<String, String>) args[1]));
                    }
                    // Every method, reportEvent included, still reaches the earlier reporter, so
                    // the service behaves as it would without the proxy.
                    return method.invoke(reporter, args);
                });

        Robolectric.buildService(PermanentService.class).create();
        // idleFor moves the looper's clock one minute ahead and runs the tasks that fall due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

        // indexOf gives the first matching event. Its map sits at the same index in params,
        // because both lists are appended in the same call.
        int at = names.indexOf("chargemaster_act_server");
        assertTrue(at >= 0);
        assertEquals("1", params.get(at).get("if_first"));
        assertEquals("2", params.get(at).get("status"));
        assertTrue(params.get(at).containsKey("uptime2"));
    }
}
