/*
 * Handles main-thread messages for ThemeMineList's theme-apply flow. Message 0 finishes the
 * activity with result -1 (RESULT_OK), first sending the wallpaper-set-success broadcast when arg1
 * is 1, as ApplyCallbackStub's reports set it. Message 1 dismisses the apply dialog, and other
 * codes are ignored.
 */
package com.drarivik.launcher.theme;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class MineHandler extends Handler {
    private ThemeMineList list;

    MineHandler(ThemeMineList list) {
        this.list = list;
    }

    @Override
    public final void handleMessage(Message msg) {
        int i = 0;
        switch (msg.what) {
            case 0:
                list.launcherActivity.setResult(-1);
                if (msg.arg1 == 1) {
                    i = 1;
                }
                if (i != 0) {
                    list.launcherActivity.sendBroadcast(
                            new Intent("com.drarivik.launcher.ACTION_WALLPAPER_SET_SUCCESS"));
                }
                list.launcherActivity.finish();
                return;
            case 1:
                list.dismissApplyDialog();
                return;
            default:
                return;
        }
    }
}
