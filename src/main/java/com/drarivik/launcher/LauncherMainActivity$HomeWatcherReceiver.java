package com.drarivik.launcher;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.drarivik.launcher.report.PageTypeEvent;
import com.drarivik.launcher.pager.MainPager;
import com.drarivik.screensavernew.report.ReportManager;

/**
 * Listens for CLOSE_SYSTEM_DIALOGS so a Home press closes the activity; LauncherMainActivity
 * registers and unregisters it.
 */
class LauncherMainActivity$HomeWatcherReceiver extends CMBaseReceiver
{
    private LauncherMainActivity activity;
    
    private LauncherMainActivity$HomeWatcherReceiver(LauncherMainActivity activity)
    {
        this.activity = activity;
    }

    LauncherMainActivity$HomeWatcherReceiver(LauncherMainActivity activity, byte b)
    {
        this(activity);
    }

    public void onReceiveInter(Context context, Intent intent)
    {
        if ((intent != null) && (!TextUtils.isEmpty(intent.getAction())) && (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS"))) {
            String reason = intent.getStringExtra("reason");
            // Only the homekey reason finishes the activity; other reasons are ignored.
            if ("homekey".equals(reason)) {
                activity.finish();
                // finish() does not tear down the page stack at once, so the report still sees the
                // current tab; op 9 marks a Home exit.
                LauncherPage topPage = this.activity.getTopPage();
                if ((this.activity.mainPager != null) && (topPage instanceof MainPager))
                {
                    ReportManager.getInstance().report(new PageTypeEvent().setPageType(this.activity.mainPager.getCurrentPageIndex()).setOp((byte) 9));
                }
            }
        }
    }

    public void onReceiveInterAsync(Context context, Intent intent)
    {
    }
}
