/*
 * Measures this process's total PSS and sends it as a MemoryReport together with a switch flag and
 * the caller's upload type. UploadReporter.reportAsync posts it to BackgroundThread.
 */
package com.drarivik.screensavershared.base;

import android.app.ActivityManager;

import com.drarivik.minisite.memory.ProcessMemoryUtils;
import com.drarivik.screensavernew3.feed.report.MemoryReport;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.ixvatra.security.AppContext;

import java.util.ArrayList;

final class MemoryReportTask implements Runnable {
    private byte upType = 0;

    MemoryReportTask(byte upType) {
        this.upType = upType;
    }

    @Override
    public final void run() {
        // The switch flag is sent as the digit 8 when on and 0 when off.
        int switchState = DependenceHolder.instance.isSwitchOn() ? 8 : 0;
        // Any exception from measuring or sending is printed and swallowed, so a failed report is
        // simply skipped.
        try {
            AppContext.getContext();
            // Only this process's own pid goes into the list, so the total covers this process
            // alone.
            int pid = ProcessMemoryUtils.getMyPid();
            ArrayList<Integer> pids = new ArrayList<>();
            pids.add(pid);
            // memory size in KB
            long memorySize = ProcessMemoryUtils.getTotalPssBytes((ActivityManager) AppContext.getContext()
                    .getSystemService("activity"), pids) / 1024L;
            // For example, 204800 from getTotalPssBytes is reported as "200".
            MemoryReport memoryReport = new MemoryReport();
            memoryReport.addParam("memory", String.valueOf(memorySize));
            memoryReport.addParam("switch", String.valueOf(switchState));
            // upType is a byte widened to int, so it prints in decimal: 3 becomes "3", and -1
            // becomes "-1".
            memoryReport.addParam("uptype", String.valueOf(this.upType));
            memoryReport.send(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
