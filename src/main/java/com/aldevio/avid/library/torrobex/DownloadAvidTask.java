/*
 * Fetches a script over HTTP on a background thread and reports the outcome on the main thread
 * through the n callback held in cDr. hw receives the text. PG is called when the request threw,
 * returned a status of 400 or above, or produced an empty body.
 */
package com.aldevio.avid.library.torrobex;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the viewability script from the URL given to execute. An empty body or any error
 * counts as a failure.
 */
public final class DownloadAvidTask extends AsyncTask<String, Void, String> {
    /**
     * When this is null, onPostExecute reports nothing.
     */
    public n cDr;

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Error statuses return null before any reading, which onPostExecute treats the same
            // as an empty body.
            if (connection.getResponseCode() >= 400) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            in.close();
            // The bytes are decoded as UTF-8 only after all of them are gathered, so a multibyte
            // character split across two 4096-byte reads stays intact.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String script) {
        if (cDr != null) {
            // isEmpty covers both the null of a failure and the empty string of a zero-length
            // body, and either one leads to PG.
            if (TextUtils.isEmpty(script)) {
                cDr.PG();
            } else {
                cDr.hw(script);
            }
        }
    }
}
