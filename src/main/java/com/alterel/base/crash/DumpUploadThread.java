/*
 * Background worker started by CrashDumpUploader.upload(). It lists files in four CrashHandler
 * directories by prefix. If any files are found, it applies a rate limit kept through the
 * dependence's launch count and time values, then zips and uploads each nonempty group with its
 * matching parameter set. It always clears the uploader's uploading flag at the end, so a later
 * upload() call can start a new thread.
 */
package com.alterel.base.crash;

import android.util.Log;

import java.io.File;

final class DumpUploadThread extends Thread {
    private CrashDumpUploader uploader;

    DumpUploadThread(CrashDumpUploader crashDumpUploader, String str) {
        super(str);
        this.uploader = crashDumpUploader;
    }

    @Override
    public final void run() {
        try {
            Log.v("crash_sdk", "thread:");
            CrashHandler.getInstance();
            CrashHandler.getInstance();
            // Each group comes from its own directory and name prefix, and only files in that
            // directory with that prefix are sent.
            File[] crashFiles = CrashHandler.listFilesWithPrefix(CrashHandler.getDumpDir(), "crash_");
            CrashHandler.getInstance();
            File[] miniDumpFiles = CrashHandler.listFilesWithPrefix(CrashHandler.getMiniDumpDir(), "md_");
            CrashHandler.getInstance();
            File[] anrFiles = CrashHandler.listFilesWithPrefix(CrashHandler.getAnrDir(), "anr_");
            CrashHandler.getInstance();
            File[] anrLogFiles = CrashHandler.listFilesWithPrefix(CrashHandler.getAnrLogDir(), "data_app_anr");
            if (crashFiles != null && crashFiles.length != 0 || miniDumpFiles != null && miniDumpFiles.length != 0
                    || anrFiles != null && anrFiles.length != 0 || anrLogFiles != null && anrLogFiles.length != 0) {
                boolean canUpload = true;
                int launchCount = CrashHandler.getDependence().getLaunchCount();
                long lastCrashTime = CrashHandler.getDependence().getLastCrashTime();
                long currentTimeMillis = System.currentTimeMillis();
                // after three uploads wait 24 hours, otherwise keep at least 30 minutes between uploads
                if (launchCount >= 3) {
                    if (currentTimeMillis - lastCrashTime >= 86400000L) {
                        CrashHandler.getDependence().setLaunchCount(0);
                    } else {
                        Log.v("crash_sdk", "3 in 24");
                        canUpload = false;
                    }
                } else if (currentTimeMillis - lastCrashTime >= 1800000L) {
                    CrashHandler.getDependence().setLaunchCount(launchCount + 1);
                } else {
                    Log.v("crash_sdk", "in 30 stop");
                    canUpload = false;
                }
                if (canUpload) {
                    // This is recorded before any group is sent, so it is stored even if the
                    // uploads below fail.
                    CrashHandler.getDependence().setLastReportTime(currentTimeMillis);
                    // Groups are uploaded one after another on this thread, each as its own
                    // archive in its own directory, and the parameter variant is chosen per group
                    // when it is sent.
                    if (crashFiles != null && crashFiles.length != 0) {
                        CrashHandler.getInstance();
                        CrashDumpUploader.zipAndUpload(crashFiles, CrashHandler.getDumpDir(),
                                CrashReportService.isUploadEnabled() ? CrashDumpUploader.crashTagAlt : CrashDumpUploader.crashTagNormal);
                    }
                    if (miniDumpFiles != null && miniDumpFiles.length != 0) {
                        CrashDumpUploader.zipAndUpload(miniDumpFiles, CrashHandler.getMiniDumpDir(),
                                CrashReportService.isUploadEnabled() ? CrashDumpUploader.mdTagAlt : CrashDumpUploader.mdTagNormal);
                    }
                    if (anrFiles != null && anrFiles.length != 0) {
                        CrashDumpUploader.zipAndUpload(anrFiles, CrashHandler.getAnrDir(),
                                CrashReportService.isUploadEnabled() ? CrashDumpUploader.anrTagAlt : CrashDumpUploader.anrTagNormal);
                    }
                    if (anrLogFiles != null && anrLogFiles.length != 0) {
                        CrashDumpUploader.zipAndUpload(anrLogFiles, CrashHandler.getAnrLogDir(),
                                CrashReportService.isUploadEnabled() ? CrashDumpUploader.dataAnrTagAlt : CrashDumpUploader.dataAnrTagNormal);
                    }
                }
            }
        } catch (Exception e) {
            // An exception ends the pass, and any remaining groups wait for the next upload()
            // call.
            Log.v("crash_sdk", "err:" + Log.getStackTraceString(e));
        } finally {
            // This runs on every exit path, so a failed or skipped pass still releases the flag.
            synchronized (this.uploader.lock) {
                this.uploader.uploading = Boolean.valueOf(false);
            }
        }
    }
}
