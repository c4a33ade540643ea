/*
 * Sends one file as the raw body of an HTTP POST and reports whether the server answered 200. The
 * archive name is URL-encoded into the query after the caller's params, which are appended as
 * given.
 */
package com.alterel.base.crash.util.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts a crash archive to the crash server, whose host comes from the setting
 * chargemaster.crash.host.
 */
public final class FileUploader {
    public static boolean upFile(String name, String params, File file) {
        HttpURLConnection connection = null;
        try {
            String host = System.getProperty("chargemaster.crash.host", "help.crash-reports.example");
            URL url = new URL("http://" + host + "/dump/upload?" + params + "&name=" + URLEncoder.encode(name, "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            // Connecting and reading the reply each get thirty seconds.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/zip");
            // Both streams close before the status is read, so the whole body has been sent by
            // then.
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            return connection.getResponseCode() == 200;
        } catch (Exception e) {
            // A bad host, an unreadable file or a network failure all give false, and the
            // connection is still released in finally.
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
