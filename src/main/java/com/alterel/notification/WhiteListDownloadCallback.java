/*
 * Receives DownloadTask events for the whitelist download into the temporary file, logs each one,
 * and calls WhiteListUpdater.applyDownloadedFile on a successful end.
 */
package com.alterel.notification;

import android.util.Log;

import com.alterel.download.DownloadListener;
import com.alterel.download.DownloadTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

final class WhiteListDownloadCallback implements DownloadListener {
    private WhiteListUpdater manager;
    private String filePath;

    WhiteListDownloadCallback(WhiteListUpdater whiteListUpdater, String filePath) {
        manager = whiteListUpdater;
        this.filePath = filePath;
    }

    @Override
    public final void onEvent(int nType, int nParam1, Object path) {
        Log.i(WhiteListUpdater.TAG, "nType=" + nType + ",nParam1=" + nParam1 + ",obj=" + path);
        // Only an end event with RESULT_SUCCESS leads to installing the file. An end with any
        // other result is only logged, and other event types produce only the first log line.
        if (nType == DownloadTask.EVENT_END && nParam1 == DownloadTask.RESULT_SUCCESS) {
            BufferedReader bufferedReader = null;
            try {
                Log.i(WhiteListUpdater.TAG, "end_download and success");
                // The file is read only so its content can be logged, with lines joined without
                // separators. An IOException here skips applyDownloadedFile, so nothing is
                // installed.
                bufferedReader = new BufferedReader(new FileReader(new File(filePath)));
                StringBuffer stringBuffer = new StringBuffer();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    stringBuffer.append(readLine);
                }
                String content = stringBuffer.toString();
                Log.i(WhiteListUpdater.TAG, "success jsonStr=" + content);
                WhiteListUpdater.applyDownloadedFile(manager);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        } else if (nType == DownloadTask.EVENT_END) {
            Log.i(WhiteListUpdater.TAG, "end_download and No success!!!");
        }
    }
}
