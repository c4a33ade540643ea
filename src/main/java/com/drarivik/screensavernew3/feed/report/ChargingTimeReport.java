/*
 * Only fixes the report's event name and declares no parameters of its own.
 */
package com.drarivik.screensavernew3.feed.report;

import com.talvelor.report.ReportBase;

/**
 * Times of one charge (course, stable and full times) and its charger type.
 */
public final class ChargingTimeReport extends ReportBase {
    public ChargingTimeReport() {
        super("chargemaster_charging_time");
    }
}
