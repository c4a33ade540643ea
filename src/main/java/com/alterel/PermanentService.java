/*
 * Long-running service that the main process starts with a "from" extra of 2. On creation it
 * queues a first-activation report when none is recorded yet. It also installs a repeating
 * broadcast alarm whose receiver runs on BackgroundThread. Each start command that carries bit 2
 * in "from" on API 21 or later schedules the guard job and makes sure report job 110 is pending.
 * The service cannot be bound.
 */
package com.alterel;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PersistableBundle;

import com.alterel.base.util.concurrent.BackgroundThread;
import com.alterel.servact.CMServiceAct;
import com.alterel.servact.ReportAlarmHolder;
import com.cmcm.guard.JobSchedulerTrigger;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;

public class PermanentService extends Service {
    /**
     * Builds the same intent as startPersistent, so either one leads to the job scheduling in
     * onStartCommand.
     */
    public static void startService(Context context) {
        Intent intent = new Intent(context, PermanentService.class);
        intent.putExtra("from", 2);
        context.startService(intent);
    }

    public static void startPersistent(Context context) {
        Intent intent = new Intent(context, PermanentService.class);
        intent.putExtra("from", 2);
        context.startService(intent);
    }

    /**
     * Runs CMServiceAct once with go_loop, which installs its 4-hour report job 110, unless that
     * job is already pending.
     */
    private void scheduleReportJob() {
        JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return;
        }
        // Any pending job with id 110 ends the method, so repeated start commands never queue a
        // second copy.
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (job.getId() == 110) {
                return;
            }
        }
        PersistableBundle extras = new PersistableBundle();
        extras.putInt("go_loop", 1);
        // A deadline of 0 lets the job run right away instead of waiting for other conditions.
        scheduler.schedule(new JobInfo.Builder(110, new ComponentName(this, CMServiceAct.class))
                .setExtras(extras).setOverrideDeadline(0).build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This is a bit test on "from": 2 or 3 passes, while 0 (the default when the extra is
        // missing) or 1 does not. A null intent skips scheduling.
        if (intent != null && (intent.getIntExtra("from", 0) & 2) != 0 && Build.VERSION.SDK_INT >= 21) {
            JobSchedulerTrigger.scheduleJob(getApplicationContext());
            scheduleReportJob();
        }
        return 1;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A missing preference reads as 0, so the report is queued on every creation until the
        // preference holds a positive value.
        if (ScreenSaverPrefs.getInstance(getApplicationContext()).getInt("first_report_act_time", 0) <= 0) {
            // The report runs on the main looper 60000 ms, one minute, after creation.
            new Handler(Looper.getMainLooper()).postDelayed(new FirstReportTask(this), 60000);
        }
        // Repeating server activity report every four hours.
        ReportAlarmHolder alarmHolder = new ReportAlarmHolder();
        Context context = getApplicationContext();
        alarmHolder.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        IntentFilter intentFilter = new IntentFilter("com.cmcm.chargemaster.SERVER_ACT");
        // The receiver is registered on the application context each time the service is created,
        // and its onReceive runs on the background handler.
        context.registerReceiver(ReportAlarmHolder.sReceiver, intentFilter, null, BackgroundThread.getHandler());
        Intent intent = new Intent();
        intent.setAction("com.cmcm.chargemaster.SERVER_ACT");
        // The shared action string ties this PendingIntent to the receiver registered above; the
        // first firing comes one interval after now.
        alarmHolder.pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 134217728);
        alarmHolder.alarmManager.setRepeating(1, System.currentTimeMillis() + 14400000L, 14400000L, alarmHolder.pendingIntent);
    }
}
