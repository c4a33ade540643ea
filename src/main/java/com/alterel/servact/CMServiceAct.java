/*
 * JobService with two modes, chosen by the "go_loop" extra. With go_loop equal to 1, it schedules
 * job id 110 against itself to repeat every four hours. Any other run reports first activity
 * through ActServerReport, but only when at least four hours have passed since the last report and
 * a first-report time is stored. Each run that has parameters calls jobFinished, and onStartJob
 * returns false.
 */
package com.alterel.servact;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.talvelor.report.ActServerReport;

public class CMServiceAct extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        if (null != params) {
            PersistableBundle extras = params.getExtras();
            if (null != extras && 1 == extras.getInt("go_loop")) {
                Context appContext = getApplicationContext();
                JobScheduler js = (JobScheduler) appContext
                        .getSystemService(Context.JOB_SCHEDULER_SERVICE);
                ComponentName serviceName = new ComponentName(
                        appContext.getPackageName(),
                        CMServiceAct.class.getName());
                // The periodic job is built without extras, so its own runs read go_loop as 0 and
                // take the reporting branch. 4*60*60*1000 is 14,400,000 ms.
                JobInfo jobInfo = new JobInfo.Builder(110, serviceName)
                        .setPeriodic(4 * 60 * 60 * 1000).build();
                if (null != js) {
                    js.schedule(jobInfo);
                }
            } else {
                int lastSession = ScreenSaverPrefs.getInstance(
                        getApplicationContext()).getInt(
                        "last_report_act_time", 0);
                // Times are stored in whole seconds as int. For example, a last report at
                // 1,000,000 and now 1,014,400 gives a gap of 14,400, which meets the threshold. A
                // missing last time defaults to 0, so it always passes.
                int sess = (int) (System.currentTimeMillis() / 1000);
                if ((sess - lastSession) >= 4 * 60 * 60
                        && ScreenSaverPrefs.getInstance(
                                getApplicationContext()).getInt(
                                "first_report_act_time", 0) > 0) {
                    ActServerReport.reportFirstActive(getApplicationContext());
                    ScreenSaverPrefs.getInstance(getApplicationContext())
                            .putInt("last_report_act_time", sess);
                }
            }

            try {
                jobFinished(params, false);
            } catch (NullPointerException e) {

            }
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
