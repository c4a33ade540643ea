/*
 * Starts or refreshes the SS4 activity for one launch request. With showNow it calls the
 * launcher's launchActivity and records a pending type in ScreenStateRecorder. Without it no
 * activity is started: an existing ScreenSaver4Activity is sent a UI-update message carrying the
 * request flags, and a start-fail report is sent whether or not that instance exists. The report's
 * reason code is read from the activity's current state at the moment run executes.
 */
package com.drarivik.screensavershared.base.launcher;

import android.util.Log;

import com.drarivik.screensavernew3.feed.report.StartFailReport;
import com.drarivik.screensavernew4.ScreenSaver4Activity;
import com.drarivik.screensavershared.base.ScreenStateRecorder;
import com.drarivik.screensavershared.base.message.MessageDispatcher;
import com.drarivik.screensavershared.base.message.SSMessage;
import com.drarivik.screensavershared.base.message.SSMessage.ID;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.talvelor.service.chargingdetector.chargemaster.ChargeMasterHelper;

final class SS4LaunchTask implements Runnable {
    private ScreenSaver4Launcher launcher;
    private boolean showNow;
    private int delayMs;
    private LaunchRequest request;

    SS4LaunchTask(ScreenSaver4Launcher launcher, boolean showNow, int delayMs, LaunchRequest request) {
        this.launcher = launcher;
        this.showNow = showNow;
        this.delayMs = delayMs;
        this.request = request;
    }

    @Override
    public void run() {
        // Only this branch starts an activity; the other branch works only with an instance that
        // already exists.
        if (this.showNow) {
            Log.d("ss_launch:SS4Launcher", "Start SS4 Activity(delay " + this.delayMs + ")");
            this.launcher.launchActivity(this.request);
            // A positive delay records pending type 2, while zero or a negative value records 1;
            // e.g. delayMs 500 gives 2 and delayMs 0 gives 1.
            if (delayMs > 0) {
                ScreenStateRecorder.getInstance().setPendingType((byte) 2);
            } else {
                ScreenStateRecorder.getInstance().setPendingType((byte) 1);
            }
            logStartActivitySuc();
        } else {
            // 检查 Activity 是否已经准备完成
            if (ScreenSaver4Activity.getInstance() != null) {
                Log.d("ss_launch:SS4Launcher", "Start SS4 Activity (delay " + this.delayMs + ") update");
                // arg1 carries the request flags unchanged and arg2 is the fixed value 10000.
                SSMessage message = SSMessage.obtain(ID.MSG_UI_UP_TO_DATE);
                message.arg1 = request.mFlags;
                message.arg2 = 10000;
                MessageDispatcher.getInstance().dispatch(message);
                logStartActivitySucUpdate();
            } else {
                Log.d("ss_launch:SS4Launcher", "Start SS4 Activity (delay " + this.delayMs + ") failed - Activity not finished");
                logStartActivityFailedNotFinished();
            }
            // Runs after both inner branches, so a report is sent even when the update message was
            // dispatched.
            reportStartFailForActivityNotFinished();
        }
    }

    private void logStartActivitySuc() {
        ChargeMasterHelper.getLogger();
        new StringBuilder("Start SS4 Activity(delay ").append(this.delayMs).append(") ").append(this.request.mFlags);
    }

    private void logStartActivitySucUpdate() {
        ChargeMasterHelper.getLogger();
        new StringBuilder("Start SS4 Activity(delay ").append(this.delayMs).append(") update").append(this.request.mFlags);
    }

    private void logStartActivityFailedNotFinished() {
        ChargeMasterHelper.getLogger();
        new StringBuilder("Start SS4 Activity(delay ").append(this.delayMs).append(") failed - Activity not finished")
                .append(this.request.mFlags);
    }

    /**
     * Picks the first matching reason: 1 when no activity instance exists, 2 when it is leaving, 4
     * when the current activity name is not this activity class, otherwise 8. The report carries
     * code 21, the request flags and that reason, and is sent with false.
     */
    private void reportStartFailForActivityNotFinished() {
        int reason = 0;
        if (ScreenSaver4Activity.getInstance() != null) {
            if (ScreenSaver4Activity.getInstance().isLeaving) {
                reason = 2;
            } else if (!ScreenSaver4Activity.class.getName().equals(DependenceHolder.instance.getCurrentActivityName())) {
                reason = 4;
            } else {
                reason = 8;
            }
        } else {
            reason = 1;
        }
        new StartFailReport().withReason((byte)21).withExtraData(request.mFlags).withExtraData2(reason).send(false);
    }

}
