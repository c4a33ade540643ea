/*
 * Sends a shortcut activity report whose remain flag is 1 when LockUtils reports the feature as
 * available and 0 otherwise; send is called with true in both cases.
 */
package com.drarivik.screensavernew4.weather;

import com.talvelor.report.WeatherShortcutsActReport;
import com.talvelor.util.LockUtils;

final class WeatherReportTask implements Runnable
{
    @Override
    public final void run()
    {
        WeatherShortcutsActReport report = new WeatherShortcutsActReport();
        final boolean bEnabled = LockUtils.isAvailable();
        if (bEnabled) {
        	report.setRemain((byte) 1).send(true);
        }else{
        	report.setRemain((byte) 0).send(true);
        }
    }
}
