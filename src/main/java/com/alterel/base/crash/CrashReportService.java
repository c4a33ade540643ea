/*
 * Sends crash reports and dump uploads through an IntentService, which handles the queued intents
 * one at a time on its worker thread. The static helpers build explicit intents for one of three
 * actions, using the context held by CrashHandler's dependence. For that reason
 * CrashHandlerSDK.init must run before any of them. A report action passes its URL on to a
 * separate thread. The two upload actions hand off to the CrashDumpUploader singleton.
 */
package com.alterel.base.crash;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;

public class CrashReportService extends IntentService {

    private static boolean uploadEnabled = false;

    // Opens the given report URL and reads only the response code.
    static void requestUrl(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both the connect and read waits are capped at 30 seconds, so a stalled server holds
            // the thread for at most that long per phase.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (connection != null) {
                connection.getResponseCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public CrashReportService() {
        super("CrashReportService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String str = intent.getAction();
            if ("com.alterel.crash.report".equals(str)) {
                String url = intent.getStringExtra("extra_url");
                if (!TextUtils.isEmpty(url)) {
                    // The URL is handed to a named thread, so onHandleIntent returns right away
                    // and does not hold the service queue.
                    new Thread(new CrashUploadTask(this, url), "CrashReportSvc").start();
                }
            } else if ("com.alterel.crash.upload".equals(str)) {
                // The first upload and the retry run the same upload call and differ only in
                // action name.
                CrashDumpUploader.getInstance().upload();
            } else if ("com.alterel.crash.upload.failed".equals(str)) {
                CrashDumpUploader.getInstance().upload();
            }
        }
    }

    /**
     * A null or empty URL is still sent. onHandleIntent then drops it.
     */
    public static void sendReportUrl(String url) {
        Context context = CrashHandler.getDependence().getContext();
        Intent intent = new Intent();
        intent.setClass(context, CrashReportService.class);
        intent.setAction("com.alterel.crash.report");
        intent.putExtra("extra_url", url);
        context.startService(intent);
    }

    public static void requestUpload() {
        Context context = CrashHandler.getDependence().getContext();
        Intent intent = new Intent();
        intent.setClass(context, CrashReportService.class);
        intent.setAction("com.alterel.crash.upload");
        context.startService(intent);
    }

    public static void requestRetryUpload() {
        Context context = CrashHandler.getDependence().getContext();
        Intent intent = new Intent();
        intent.setClass(context, CrashReportService.class);
        intent.setAction("com.alterel.crash.upload.failed");
        context.startService(intent);
    }

    public static void setUploadEnabled(boolean flag) {
        uploadEnabled = flag;
    }

    public static boolean isUploadEnabled() {
        return uploadEnabled;
    }
}
