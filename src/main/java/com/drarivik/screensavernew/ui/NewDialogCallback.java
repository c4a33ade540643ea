/*
 * ViewLifecycle listener for NewDialogActivity. onStart kills the background processes named in
 * the supplied list. onProgress enables the screen saver, stores pref_enable_by_promote as true
 * and finishes the activity. onDismiss does nothing.
 */
package com.drarivik.screensavernew.ui;

import android.util.Log;

import com.drarivik.screensavernew.api.ViewLifecycle;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.talvelor.optimize.OptimizeUtils;
import com.talvelor.service.chargingdetector.chargemaster.ChargeMasterHelper;

import java.util.ArrayList;

final class NewDialogCallback implements ViewLifecycle {
	
    private NewDialogActivity activity;

    private ArrayList list;

    NewDialogCallback(NewDialogActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onStart() {
        Log.w(NewDialogActivity.TAG, "UFODepend.UFOCallback onStart");
        // The untyped list is passed through unchanged, together with the activity's mContext.
        OptimizeUtils.killBackgroundProcesses(activity.mContext, list);
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onProgress(int count) {
        Log.w(NewDialogActivity.TAG, "UFODepend.UFOCallback onEnd");
        ChargeMasterHelper.getLogger();
        final String TAG = NewDialogActivity.TAG;
        // The pref is written and the activity finished only after the enable call returns.
        DependenceHolder.instance.enableScreenSaver(301);
        ScreenSaverPrefs.getInstance(activity.mContext).
	        putBoolean("pref_enable_by_promote", true);
        activity.finish();
    }
}
