/*
 * Reports the outcome of a wallpaper clip save on the page. It always shows a success or failure
 * toast and clears the loading state. On success it also broadcasts the wallpaper change, closes
 * the activity and, depending on how the page was entered, relaunches a screensaver and sends a
 * report.
 */
package com.drarivik.launcher.wallpaper.mine;

import android.content.Intent;
import android.widget.Toast;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.report.SourceEvent;
import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavernew4.ScreenSaver4Activity;
import com.drarivik.screensavershared.base.launcher.SS5Launcher;
import com.drarivik.screensavershared.base.launcher.SSLaunchDispatcher;
import com.drarivik.ss5.report.WallpaperReport;
import com.ixvatra.security.AppContext;
import com.talvelor.ui.cover.WallpaperUtils;

final class ResultTask implements Runnable {

    private boolean success;

    private WallpaperClip clip;

    ResultTask(WallpaperClip clip, boolean success) {
        this.clip = clip;
        this.success = success;
    }

    @Override
    public final void run() {
        int msgId = success ? R.string.n0 : R.string.mz;

        Toast.makeText(clip.activity, msgId,
                Toast.LENGTH_LONG).show();
        if (success) {
            Intent intent = new Intent();
            intent.setAction(WallpaperUtils.CHANGE_WALLPAPER_ACTION);
            AppContext.getContext().sendBroadcast(intent);

            // finish only asks the activity to close, so the code below can still read its fields.
            clip.activity.finish();

            if (clip.activity != null) {
                // 按页面的入口来源做后续处理
                switch (clip.activity.startFrom) {
                // Entry sources 1 and 4 return to a screensaver: dispatcher type 1 launches
                // ScreenSaver4Activity and any other type goes through SS5Launcher, both with
                // reason 10, and a wallpaper report with op 4 follows.
                case 1:
                case 4:
                    if (SSLaunchDispatcher.getInstance().getType() == 1) {
                        ScreenSaver4Activity
                                .launchWithOutsideReason(
                                        AppContext.getContext(),
                                        10);
                    } else {
                        SS5Launcher
                                .getInstance()
                                .onUserAction(10);
                    }
                    new WallpaperReport()
                            .setSource(clip.activity.getTargetType())
                            .setOp((byte) 4)
                            .send(false);
                    break;
                // Sources 2 and 3 only send a source event with op 2; other sources send nothing.
                case 2:
                case 3:
                    ReportManager.getInstance()
                            .report(new SourceEvent()
                                    .setSource(clip.activity.getSourceType())
                                    .setOp((byte) 2));
                    break;
                default:
                    break;
                }
            }
        }
        // Runs on both outcomes, so the loading state is cleared after a failure as well.
        clip.hideLoading();
    }

}
