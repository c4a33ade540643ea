/*
 * Starts a local CoreServer serving the privacy and terms pages, points the chargemaster.site.host
 * property at it, and opens LocalWebActivity for the privacy page. The test checks the URL the
 * WebView loaded and then fetches it over HTTP to confirm that it returns the served page. The
 * server is stopped even if an assertion fails.
 */
package com.drarivik.ss5.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alterel.stub.CoreServer;
import com.alterel.theme.lockscreen.chargemaster.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The privacy page loads from the site stand-in that chargemaster.site.host points at.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalWebActivityTest {
    @Test
    public void privacyPageComesFromTheSite() throws Exception {
        CoreServer server = new CoreServer();
        // Each request path is mapped to a file under stubs/site.
        server.serve("/protocol/site/privacy.html", Paths.get("stubs/site/privacy.html"));
        server.serve("/protocol/site/tos.html", Paths.get("stubs/site/tos.html"));
        // Set before the activity is built, because the page URL is formed from this host.
        System.setProperty("chargemaster.site.host", "http://" + server.host());
        try {
            LocalWebActivity activity = Robolectric.buildActivity(LocalWebActivity.class,
                    new Intent("com.chargemaster.action.LAUNCH_LOCALWEB").putExtra("launch", 1)).setup().get();
            // The shadow WebView records the URL without loading it, so it is fetched separately
            // below.
            String url = shadowOf((WebView) activity.findViewById(R.id.e8)).getLastLoadedUrl();
            assertEquals(System.getProperty("chargemaster.site.host") + "/protocol/site/privacy.html", url);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // A 200 shows that the URL the activity built matches a path the server serves.
            assertEquals(200, connection.getResponseCode());
            try (InputStream in = connection.getInputStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Privacy policy"));
            }
        } finally {
            // Frees the server's port even when an assertion fails.
            server.stop();
        }
    }
}
