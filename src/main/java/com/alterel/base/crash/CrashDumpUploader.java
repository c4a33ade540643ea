/*
 * Uploads stored crash, minidump and ANR files as zip archives. upload() returns early if the
 * shared uploading flag is already set; otherwise it sets the flag under lock, checks connectivity
 * and starts a DumpUploadThread. That thread calls zipAndUpload for each nonempty group of files
 * and clears the flag when it finishes, so two uploads cannot run at the same time. zipAndUpload
 * builds the request parameters, zips the files into crash.zip in their directory, sends the
 * archive through FileUploader and trims the files on success. The upload parameter strings are
 * computed once, in two variants, when the class loads.
 */
package com.alterel.base.crash;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.alterel.base.crash.util.system.UploadParams;
import com.alterel.base.crash.util.upload.FileUploader;
import com.alterel.base.crash.util.zip.ZipUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CrashDumpUploader {
    private static CrashDumpUploader instance = null;
    /**
     * Each upload kind has a parameter string, fetched once at class load. DumpUploadThread sends
     * the Alt set when CrashReportService.isUploadEnabled() is true at send time and the Normal
     * set otherwise.
     */
    static final String crashTagNormal = UploadParams.getCrashParams(false);
    static final String mdTagNormal = UploadParams.getMiniDumpParams(false);
    static final String anrTagNormal = UploadParams.getAnrParams(false);
    static final String dataAnrTagNormal = UploadParams.getDataAnrParams(false);
    static final String crashTagAlt = UploadParams.getCrashParams(true);
    static final String mdTagAlt = UploadParams.getMiniDumpParams(true);
    static final String anrTagAlt = UploadParams.getAnrParams(true);
    static final String dataAnrTagAlt = UploadParams.getDataAnrParams(true);
    /**
     * True while an upload thread runs; it is read and written only inside synchronized (lock),
     * here and in DumpUploadThread.run().
     */
    Boolean uploading = Boolean.FALSE;
    Object lock = new Object();

    /**
     * Zips the given files next to {@code dir} and uploads the archive; on success the files are trimmed.
     * The suffix after the last '_' of each file name is appended to the upload parameters as "dks".
     */
    static void zipAndUpload(File[] files, String dir, String params) {
        if (files != null && files.length != 0) {
            StringBuilder builder = new StringBuilder(params);
            builder.append("&dks=");
            for (File file : files) {
                String name = file.getName();
                int underscoreIndex = name.lastIndexOf("_");
                int dotIndex = name.lastIndexOf(".");
                // Takes the text between the last '_' and the last '.' and skips names with no '_'
                // or an empty suffix; for example, "crash_123.txt" adds "123-".
                if (underscoreIndex >= 0 && underscoreIndex + 1 < dotIndex && dotIndex <= name.length()) {
                    builder.append(name.substring(underscoreIndex + 1, dotIndex));
                    builder.append("-");
                }
            }
            // Drops the last character; when suffixes were appended this is the trailing '-', so
            // "&dks=123-" becomes "&dks=123".
            builder.delete(builder.length() - 1, builder.length());
            String uploadParams = builder.toString();
            // The archive path is dir, plus a separator only if one is missing, plus "crash.zip":
            // "a/b" gives "a/b/crash.zip", an empty dir gives "/crash.zip", and a null dir skips
            // the upload.
            String zipPath = dir;
            if (zipPath != null) {
                if (zipPath.length() > 0) {
                    if (zipPath.charAt(zipPath.length() - 1) != File.separatorChar) {
                        zipPath = zipPath + File.separatorChar;
                    }
                } else {
                    zipPath = File.separator;
                }
                zipPath = zipPath + "crash.zip";
            }
            if (zipPath != null) {
                File zipFile = new File(zipPath);
                // Removes any archive left from an earlier run so the zip holds only this batch;
                // the archive is deleted again after the attempt, whether or not it succeeded.
                zipFile.delete();
                if (ZipUtils.zipFiles(files, zipFile)) {
                    String time = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    // The remote file name is a fixed prefix, the app version code and the local
                    // time joined by "___", ending in ".zip".
                    if (FileUploader.upFile("mobileduba___" + CrashHandler.getDependence().readVersionCode(CrashHandler.getDependence().getContext()) + "___"
                            + time + ".zip", uploadParams, zipFile)) {
                        CrashHandler.getInstance();
                        // Files go to trimFiles only after a successful upload, so a failed zip or
                        // upload leaves them here for the next attempt.
                        CrashHandler.trimFiles(true, files);
                    }
                }
                zipFile.delete();
            }
        }
    }

    private CrashDumpUploader() {
    }

    /**
     * Lazily creates the single shared instance; both the method modifier and the inner block lock
     * the class object.
     */
    public static synchronized CrashDumpUploader getInstance() {
        CrashDumpUploader crashDumpUploader;
        synchronized (CrashDumpUploader.class) {
            if (instance == null) {
                instance = new CrashDumpUploader();
            }
            crashDumpUploader = instance;
        }
        return crashDumpUploader;
    }

    public final void upload() {
        // Checks and sets the flag in one locked step so that two callers cannot both start a
        // thread.
        synchronized (this.lock) {
            if (this.uploading.booleanValue()) {
                Log.v("crash_sdk", "uping");
                return;
            }
            this.uploading = Boolean.valueOf(true);
        }
        // An upload needs an active, connected network and enabled Wi-Fi with a nonzero IP.
        // Otherwise the flag is reset below, because no thread will run to clear it.
        if (isNetworkConnected(CrashHandler.getDependence().getContext().getApplicationContext()) && isWifiConnected(CrashHandler.getDependence().getContext().getApplicationContext())) {
            new DumpUploadThread(this, "DumpUpload").start();
            return;
        }
        synchronized (this.lock) {
            this.uploading = Boolean.valueOf(false);
        }
        Log.v("crash_sdk", "no net work");
    }

    private static boolean isNetworkConnected(Context context) {
        if (context != null) {
            NetworkInfo networkInfo = null;
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // A null result, a thrown exception or a disconnected network all count as offline.
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    private static boolean isWifiConnected(Context context) {
        boolean connected = false;
        if (context != null) {
            CrashHandler.getDependence();
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            int ipAddress;
            WifiInfo wifiInfo;
            try {
                wifiInfo = wifiManager.getConnectionInfo();
            } catch (Exception e) {
                wifiInfo = null;
            }
            // Wi-Fi counts as connected only when it is enabled and holds a nonzero IP address; an
            // exception from either WifiManager call counts as not connected.
            if (wifiInfo == null) {
                ipAddress = 0;
            } else {
                ipAddress = wifiInfo.getIpAddress();
            }
            try {
                if (wifiManager.isWifiEnabled() && ipAddress != 0) {
                    connected = true;
                }
            } catch (Exception e2) {
            }
        }
        return connected;
    }
}
