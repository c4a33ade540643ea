/*
 * Completes the apply-wallpaper flow on the UI: hides the loading view, re-enables pager dragging,
 * leaves the related title and badge clickable only when the apply failed, and shows a result
 * toast. On success it broadcasts the wallpaper-change action and finishes the activity; then,
 * depending on how the activity was started, it may relaunch a screensaver and sends a report
 * whose op code depends on the wallpaper id.
 */
package com.drarivik.launcher.wallpaper;

import android.content.Intent;
import android.view.View;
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

final class LoadBitmapRunnable implements Runnable {

    private WallpaperDetail detail;
    private WallpaperDetailController controller;
    private boolean applied;

    LoadBitmapRunnable(WallpaperDetail wallpaperDetail,
            WallpaperDetailController controller, boolean applied) {
        super();
        this.detail = wallpaperDetail;
        this.controller = controller;
        this.applied = applied;
    }

    @Override
    public void run() {
        detail.loadingView.setVisibility(View.GONE);
        detail.pager.setCanDrage(true);
        // After a failure these views stay clickable so the user can keep using the page; after
        // success they are disabled as the activity closes.
        controller.relatedTitle.setClickable(!applied);
        controller.badgeText.setClickable(!applied);
        controller.badgeIcon.setClickable(!applied);
        Toast.makeText(detail.activity, applied ? R.string.n0 :
                R.string.mz, Toast.LENGTH_LONG).show();

        if (applied) {
            Intent i = new Intent();
            i.setAction(WallpaperUtils.CHANGE_WALLPAPER_ACTION);
            // Sent before the activity finishes, so wallpaper-change listeners hear of the change.
            AppContext.getContext().sendBroadcast(i);

            detail.activity.finish();

            if (detail.activity != null) {
                int lanuchmode = detail.activity.startFrom;
                // Launch modes 1 and 4 relaunch the screensaver with reason 10:
                // ScreenSaver4Activity when SSLaunchDispatcher reports type 1, SS5Launcher for any
                // other type.
                if (1 == lanuchmode || 4 == lanuchmode) {

                    SSLaunchDispatcher.getInstance();
                    if (SSLaunchDispatcher.getType() == 1) {
                        ScreenSaver4Activity.launchWithOutsideReason(AppContext.getContext(), 10);
                    } else {
                        SS5Launcher.getInstance().onUserAction(10);
                    }

                    // Op codes here: 100 with no wallpaper, 5 for id -2, 4 for id -1, 6 for any
                    // other id, sent as a WallpaperReport tagged with the activity's target type.
                    int op = 100;
                    // controller.wallpaper must be a NetWallpaper or null here, or the cast throws
                    // ClassCastException.
                    NetWallpaper netWallpaper = (NetWallpaper) controller.wallpaper;
                    if (netWallpaper != null) {
                        if (netWallpaper.getId() == -2) {
                            op = 5;
                        } else if (netWallpaper.getId() == -1) {
                            op = 4;
                        } else {
                            op = 6;
                        }
                    }

                    WallpaperReport report = new WallpaperReport();
                    report.setSource(detail.activity.getTargetType())
                            .setOp((byte)op)
                            .send(false);
                } else {

                    // Modes 2 and 3 only report, through a SourceEvent with the activity's source
                    // type: 3 for id -2, 2 for id -1, 4 for other ids, 100 with no wallpaper; any
                    // other mode sends nothing.
                    if (2 == lanuchmode || 3 == lanuchmode) {

                        int op = 4;
                        NetWallpaper netWallpaper = (NetWallpaper) controller.wallpaper;
                        if (netWallpaper != null) {
                            if (netWallpaper.getId() == -2) {
                                op = 3;
                            } else if (netWallpaper.getId() == -1) {
                                op = 2;
                            }
                        } else {
                            op = 100;
                        }

                        ReportManager.getInstance().report(
                                new SourceEvent()
                                        .setSource(detail.activity.getSourceType())
                                        .setOp((byte)op)
                        );
                    }
                }
            }
        }
    }

}
