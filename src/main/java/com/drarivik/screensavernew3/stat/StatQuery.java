/*
 * Static screen-statistics switch plus logging. setScreenStat stores the flag that isStatEnabled
 * returns, which starts enabled. Both setScreenStat and logResumeReason log at error level under
 * the same tag.
 */
package com.drarivik.screensavernew3.stat;

import android.util.Log;

import com.talvelor.cover.data.MessageADTask;

public final class StatQuery {
    private static boolean statEnabled = true;

    public StatQuery() {
    }

    public static boolean isStatEnabled() {
        return statEnabled;
    }

    @SuppressWarnings("unused")
    public static void logResumeReason(MessageADTask.TaskType taskType) {
        // A null task type is skipped entirely, and any other type is logged.
        if (taskType != null) {
            Log.e("SS3StatQuery", "ScreenSaver3Activity changeResumeReason " + taskType);

            if (taskType != MessageADTask.TaskType.Type_Battery_Connect
                    && taskType != MessageADTask.TaskType.Type_Battery_DisConnect
                    && taskType != MessageADTask.TaskType.Type_Msg_AutoBright) {
                MessageADTask.TaskType brightType = MessageADTask.TaskType.Type_User_Bright;
            }
        }
    }

    public static void setScreenStat(boolean enable) {
        statEnabled = enable;
        Log.e("SS3StatQuery", "ScreenSaver3Activity changeScreenStat " + enable);
    }
}
