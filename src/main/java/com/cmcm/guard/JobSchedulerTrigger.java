/*
 * Periodic job that starts PermanentService each time the system runs it. scheduleJob registers
 * the job under a fixed id with a ten-minute period, and both callbacks return false, so each run
 * ends at once and a stopped run is not rescheduled.
 */
package com.cmcm.guard;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import com.alterel.PermanentService;

public class JobSchedulerTrigger extends JobService {
    /**
     * Because the id is fixed, calling scheduleJob again replaces the existing job with that id
     * rather than adding a second one.
     */
    private static int jobId = 911;

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d("@@", "onStartJob time = " + System.currentTimeMillis());
        PermanentService.startService(getApplicationContext());
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    public static void scheduleJob(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ComponentName serviceName = new ComponentName(context.getPackageName(), JobSchedulerTrigger.class.getName());
        JobInfo jobInfo = new JobInfo.Builder(jobId, serviceName)
                .setPeriodic(10 * 60 * 1000).build();
        if (scheduler != null) {
            scheduler.schedule(jobInfo);
        }
    }
}
