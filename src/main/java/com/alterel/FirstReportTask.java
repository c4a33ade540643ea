/*
 * When run, reports first activation through the service's application context; PermanentService
 * posts it with a delay.
 */
package com.alterel;

import com.talvelor.report.ActServerReport;

final class FirstReportTask implements Runnable {
    private PermanentService service;

    FirstReportTask(PermanentService service2) {
        service = service2;
    }

    @Override
    public final void run() {
        ActServerReport.reportFirstActive(service.getApplicationContext());
    }
}
