/*
 * Covers the sticky keep-alive service and everything that restarts it: the periodic guard job,
 * the package-change receiver, and the activity-report job and alarm. params builds JobParameters
 * through reflection over its declared constructors, so the report job can be started with chosen
 * extras. The second test drives the report through three paths in order: the first-run delay, the
 * alarm broadcast, then the job. It uses the first_report_act_time and last_report_act_time
 * preferences to tell which runs actually reported.
 */
package com.alterel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.PersistableBundle;

import com.alterel.base.util.concurrent.BackgroundThread;
import com.alterel.servact.CMServiceAct;
import com.cmcm.guard.JobSchedulerTrigger;
import com.cmcm.guard.PackageChangeReceiver;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.time.Duration;

/** The sticky service, the jobs and receivers that restart it, and the 4-hour activity report. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    /**
     * Taking the constructor with the most parameters and filling each argument by its type avoids
     * depending on one exact signature.
     */
    private static JobParameters params(PersistableBundle extras) throws Exception {
        Constructor<?> longest = null;
        for (Constructor<?> constructor : JobParameters.class.getDeclaredConstructors()) {
            if (longest == null || constructor.getParameterCount() > longest.getParameterCount()) {
                longest = constructor;
            }
        }
        Class<?>[] types = longest.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            // Extras go to the PersistableBundle slot, an empty Bundle to any Bundle slot, 0 to
            // ints, false to booleans, and null to every other reference type.
            args[i] = types[i] == PersistableBundle.class ? extras : types[i] == Bundle.class ? new Bundle()
                    : types[i] == int.class ? 0 : types[i] == boolean.class ? false : null;
        }
        // Required because the constructor is not public.
        longest.setAccessible(true);
        return (JobParameters) longest.newInstance(args);
    }

    @Test
    public void serviceIsStickyAndRestartedByItsJobAndReceivers() {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(PermanentService.class.getName(), start.getComponent().getClassName());
        PermanentService service = Robolectric.buildService(PermanentService.class, start).create().get();
        // START_STICKY asks the system to recreate the service after it is killed.
        assertEquals(Service.START_STICKY, service.onStartCommand(start, 0, 1));
        // Job 911 must be pending once the service has been created and started, and it must run
        // JobSchedulerTrigger.
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(911);
        assertEquals(JobSchedulerTrigger.class.getName(), job.getService().getClassName());
        // 10 minutes asked; the system raises a period to its 15-minute floor
        assertTrue(job.isPeriodic() && job.getIntervalMillis() <= 900000L);
        // and the one-shot run of the report job that installs its 4-hour period
        assertEquals(1, ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(110).getExtras().getInt("go_loop"));

        // With the queue cleared, the next started service can only have come from the trigger or
        // the receiver below.
        shadowOf(app).clearStartedServices();
        // The trigger is given null parameters, so its restart path is exercised without reading
        // them.
        Robolectric.buildService(JobSchedulerTrigger.class).create().get().onStartJob(null);
        assertEquals(PermanentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // A bare ACTION_PACKAGE_ADDED intent, with no package data, is enough to restart the
        // service.
        new PackageChangeReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED));
        assertEquals(PermanentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void activityReportRunsAfterAMinuteOnTheAlarmAndFromTheJob() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(app);
        Robolectric.buildService(PermanentService.class).create();
        // The delayed first report runs only once the main looper's clock passes a minute. Its
        // time is stored as an int, so a value above 0 shows it ran.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        int first = prefs.getInt("first_report_act_time", 0);
        assertTrue(first > 0);

        // the 4-hour alarm sends the report again, keeping the first time
        app.sendBroadcast(new Intent("com.cmcm.chargemaster.SERVER_ACT"));
        shadowOf(Looper.getMainLooper()).idle();
        // The report work is handed to BackgroundThread's looper, which must also be idled before
        // the preferences are read.
        shadowOf(BackgroundThread.getHandler().getLooper()).idle();
        // An unchanged value shows the second report kept the first time instead of overwriting
        // it.
        assertEquals(first, prefs.getInt("first_report_act_time", 0));

        // the job scheduled by the service installs its 4-hour period, then reports at most once in 4 hours
        Robolectric.buildService(PermanentService.class).create().get().onStartCommand(new Intent().putExtra("from", 2), 0, 1);
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        CMServiceAct act = Robolectric.buildService(CMServiceAct.class).create().get();
        // Given go_loop, the job replaces itself with a periodic job of 14400000 ms, which is 4
        // hours.
        act.onStartJob(params(scheduler.getPendingJob(110).getExtras()));
        assertEquals(14400000L, scheduler.getPendingJob(110).getIntervalMillis());
        // Empty extras mean a plain periodic run, which reports and records last_report_act_time.
        act.onStartJob(params(new PersistableBundle()));
        int last = prefs.getInt("last_report_act_time", 0);
        assertTrue(last > 0);
        // Moving the stored time back by only 60 keeps it well inside the 4-hour window, so the
        // next run must skip the report, and the value must stay unchanged.
        prefs.putInt("last_report_act_time", last - 60);
        act.onStartJob(params(new PersistableBundle()));
        assertEquals(last - 60, prefs.getInt("last_report_act_time", 0));
    }
}
