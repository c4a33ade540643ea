/*
 * Tests event reporting. A local CoreServer receives posts at /c/ through a system property, and
 * each test builds a fresh InfocCacheSender. sendOrCache does its network work on the sender's
 * executor, so drain queues an empty task and waits for it. This relies on tasks running in order.
 * Files under infoc_force and infoc are counted to see which records were kept for later.
 */
package com.cmcm.common.kinfoc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alterel.stub.CoreServer;
import com.alterel.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Paths;
import java.util.HashMap;

/** Event records: sent to the report server when it confirms them, cached when it can't be reached. */
@RunWith(RobolectricTestRunner.class)
public class KInfocTest {
    /**
     * A new server per test, stopped in tearDown, so the request counts start at zero.
     */
    private CoreServer server;
    private InfocCacheSender sender;

    @Before
    public void setUp() throws Exception {
        server = new CoreServer();
        // Must be set before the sender is built so the sender reports to this server.
        System.setProperty("chargemaster.kinfoc.url", "http://" + server.host() + "/c/");
        sender = new InfocCacheSender(RuntimeEnvironment.getApplication(), new ControlConfig());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void drain() throws Exception {
        // Future.get blocks until the empty task has run, and rethrows any failure from it.
        sender.executor.submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get();
    }

    private static String[] cached(String dir) {
        String[] names = new File(FileUtils.getFilesDirPath(), dir).list();
        // File.list returns null when the directory does not exist; that is treated as no cached
        // files.
        return names != null ? names : new String[0];
    }

    @Test
    public void reportsRecordWithoutTheNativeEncoder() {
        // the app started although libkinfoc is absent; records are dropped, not crashed on
        KInfocClient client = KInfocClient.getInstance();
        assertNotNull(client);
        // The record call must return false, and the reportEvent call below must complete without
        // throwing for the test to pass.
        assertFalse(client.recordData("chargemaster_act_server", "status=1", true));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("status", "1");
        com.drarivik.screensavershared.dependence.DependenceHolder.instance.reportEvent("chargemaster_act_server", params, true);
    }

    @Test
    public void forcedRecordIsPostedAndAFailedOneCached() throws Exception {
        // The sender treats a reply with this file's content as confirmation.
        server.serve("/c/", Paths.get(getClass().getResource("/core/kinfoc_ok.txt").toURI()));
        byte[] data = {1, 2, 3, 4};
        sender.sendOrCache(data, "chargemaster_act_server", true, 0L);
        drain();
        assertEquals(1, server.requests.size());
        // The server receives exactly the bytes passed in, with nothing added or changed.
        assertArrayEquals(data, server.requests.get(0).body);
        assertEquals(0, cached("infoc_force").length);

        // a server that does not confirm: the forced record is kept for the next flush
        server.serve("/c/", Paths.get(getClass().getResource("/core/cloudconfig.json").toURI()));
        // The same forced record again; this reply is not taken as confirmation, so the record is
        // written under infoc_force.
        sender.sendOrCache(data, "chargemaster_act_server", true, 0L);
        drain();
        assertEquals(1, cached("infoc_force").length);

        // offline: a normal record goes straight to the cache
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // There is no drain here: with no active network the call returns false and the file
        // exists as soon as it returns.
        assertFalse(sender.sendOrCache(data, "chargemaster_card", false, 0L));
        assertEquals(1, cached("infoc").length);
        // Still two requests, so the offline record never reached the server.
        assertEquals(2, server.requests.size());
    }
}
