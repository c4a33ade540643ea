/*
 * download starts a new thread on each call, and that thread runs fetch and then sends an end
 * event with fetch's result, so the listener is called off the caller's thread. fetch sends start,
 * then progress while copying, and returns 1000, an HTTP status or -1.
 */
package com.alterel.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into a file on its own thread, reporting to a DownloadListener.
 */
public final class DownloadTask {
    public static final int EVENT_START = 1;
    public static final int EVENT_PROGRESS = 2;
    public static final int EVENT_END = 3;
    public static final int RESULT_SUCCESS = 1000;

    public void download(final String url, final String path, final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onEvent(EVENT_END, fetch(url, path, listener), path);
            }
        }, "DownloadTask").start();
    }

    static int fetch(String url, String path, DownloadListener listener) {
        HttpURLConnection connection = null;
        try {
            listener.onEvent(EVENT_START, 0, path);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // Any status other than 200, such as 404, is returned at once without reading the
                // body.
                return code;
            }
            // getContentLength gives -1 when the length is unknown, which turns off progress
            // events.
            long total = connection.getContentLength();
            long done = 0;
            File file = new File(path);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        // Computed in long so that large files don't overflow: 500 of 2000 bytes
                        // gives 25. A percent is sent for every buffer read, so values repeat.
                        listener.onEvent(EVENT_PROGRESS, (int) (done * 100 / total), path);
                    }
                }
            }
            return RESULT_SUCCESS;
        } catch (Exception e) {
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
