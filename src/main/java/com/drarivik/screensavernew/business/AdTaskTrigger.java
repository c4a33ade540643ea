/*
 * Singleton that holds trigger flags and timestamps. Its static dispatchTask sends an activity
 * report with a distinct source code (1 to 4) for user bright, battery connect, battery disconnect
 * and auto bright task types. For those four types it also builds a bundle that names the task
 * type; any other type sends no report.
 */
package com.drarivik.screensavernew.business;

import android.os.Bundle;

import com.drarivik.screensavernew.util.BundleHolder;
import com.talvelor.cover.data.MessageADTask;
import com.talvelor.report.ChargeActReport;

public class AdTaskTrigger {
    private AdTaskTrigger(){
        MessageADTask.TaskType taskType = MessageADTask.TaskType.Type_WindowChanged;
    }
    private static AdTaskTrigger instance = null;
    public static AdTaskTrigger getInstance() {
        if (instance == null) {
            synchronized (AdTaskTrigger.class) {
                if (instance == null) {
                    instance = new AdTaskTrigger();
                }
            }
        }
        return instance;
    }
    public boolean brightEnabled = false;
    public boolean batteryEnabled = false;
    public static long lastTriggerTime = 0;
    public static long lastTriggerTimeAlt = 0;
    public static boolean triggerPending = false;

    /**
     * The if-chain picks the report source; an unmatched type leaves handled false and skips the
     * bundle.
     */
    public static void dispatchTask(MessageADTask.TaskType taskType) {
        boolean handled = true;
        final ChargeActReport report = new ChargeActReport();
        if (taskType == MessageADTask.TaskType.Type_User_Bright) {
            report.setSource(3).send(true);
        } else if (taskType == MessageADTask.TaskType.Type_Battery_Connect) {
            report.setSource(1).send(true);
        } else if (taskType == MessageADTask.TaskType.Type_Battery_DisConnect) {
            report.setSource(2).send(true);
        } else if (taskType == MessageADTask.TaskType.Type_Msg_AutoBright) {
            report.setSource(4).send(true);
        } else {
            handled = false;
        }
        if (handled) {
            final BundleHolder holder = new BundleHolder();
            holder.extras = new Bundle();
            // The bundle's "TaskType" entry holds the enum's string form.
            holder.extras.putString("TaskType", String.valueOf(taskType));
        }
    }
}
