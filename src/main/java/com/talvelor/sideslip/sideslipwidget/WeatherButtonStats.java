/*
 * Sends one report event per button action with the action code, a click message and
 * EventCodes.animDuration as the source value. The click message carries clickContent only for
 * action 2, and 0 otherwise.
 */
package com.talvelor.sideslip.sideslipwidget;

import com.talvelor.report.ReportBase;
import com.talvelor.sideslip.EventCodes;

public final class WeatherButtonStats {
    public static void reportAction(int action, int clickContent) {
        new ReportBase("cm_edgweather_info_button")
                .addParam("action", String.valueOf(action))
                .addParam("click_message",
                        String.valueOf(action == 2 ? clickContent : 0))
                .addParam("isfrom", String.valueOf(EventCodes.animDuration)).send(false);
    }
}
