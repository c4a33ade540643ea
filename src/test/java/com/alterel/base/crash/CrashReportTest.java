/*
 * Covers crash capture and reporting against a CoreServer stub whose host goes into the crash
 * properties before each test. The first test throws from a worker thread so the installed default
 * handler writes a crash log, queries the server twice and asks the report service to upload. It
 * then runs that service on simulated Wi-Fi and opens the log viewer. The second test writes a
 * dump file directly and drives CrashDumpUploader first with no network, then on Wi-Fi. joinUpload
 * waits for the DumpUpload thread, so server requests can be counted afterwards.
 */
package com.alterel.base.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ListView;

import com.alterel.stub.CoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;

/** Crash capture at start, the crash log and its viewer, and the report to the crash server. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    /**
     * The nanoTime suffix gives each JVM run its own directory under the temp directory.
     */
    private static final File SAVE_DIR = new File(System.getProperty("java.io.tmpdir"), "core-crash-" + System.nanoTime());
    private CoreServer server;

    @Before
    public void setUp() throws Exception {
        server = new CoreServer();
        System.setProperty("chargemaster.crash.host", server.host());
        System.setProperty("chargemaster.crash.api", "http://" + server.host());
        // Set before each test so the crash files of this run go into that temp directory.
        CrashHandlerSDK.INSTANCE.setFileSavePath(SAVE_DIR.getPath() + "/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void uncaughtExceptionIsLoggedListedAndReported() throws Exception {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertSame(CrashHandler.getInstance(), handler);
        // Earlier service starts are cleared, so the next started service is the one caused by the
        // crash.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        IllegalStateException boom = new IllegalStateException("boom");
        // The exception escapes the thread uncaught, so the default handler runs on that thread
        // before it ends; joining the thread therefore waits for the handler to finish.
        Thread worker = new Thread(() -> {
            throw boom;
        });
        worker.start();
        worker.join();

        // newest first; earlier crashes of the same process may be there too
        File[] crashes = CrashHandler.listFilesWithPrefix(CrashHandler.getDumpDir(), "crash_");
        String log = new String(Files.readAllBytes(crashes[0].toPath()));
        assertTrue(log.contains("boom"));
        // The log must carry the dump key that DumpKeyResolver derives from this same exception,
        // so the test and the handler agree on the key.
        assertTrue(log.contains("dumpkey=" + DumpKeyResolver.resolve(boom)));
        // both dump-key queries reach the crash server, with the checksum last
        assertEquals(2, server.requests.size());
        assertTrue(server.requests.get(0).uri.startsWith("/dump/publicnet/querydumpkey.php?ver=1.6&upflag=0&dumpkey="));
        assertTrue(server.requests.get(1).uri.contains("&calc="));
        // the report service is asked to upload the dumps
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.alterel.crash.upload", upload.getAction());

        // run as asked, on Wi-Fi, the service posts the dump archive: the crash just written
        // does not hold it back, as the upload gate reads the last upload time
        wifi();
        Robolectric.buildService(CrashReportService.class, upload).create().get().onHandleIntent(upload);
        joinUpload();
        // Index 2 is the first request after the two dump-key queries.
        assertEquals("POST", server.requests.get(2).method);
        assertTrue(server.requests.get(2).uri.startsWith("/dump/upload?"));

        // the viewer lists the temp copy and shows it on a click
        LogActivity activity = Robolectric.buildActivity(LogActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.loglist);
        assertEquals(View.GONE, activity.findViewById(R.id.nodata).getVisibility());
        int position = 0;
        // The list is searched for the file ending in _<dumpkey>.txt, since crashes from other
        // runs may be listed before it.
        while (!activity.logFiles[position].getName().endsWith("_" + DumpKeyResolver.resolve(boom) + ".txt")) {
            position++;
        }
        // A freshly built row view is clicked, with the position passed as both the position and
        // the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        assertEquals(View.VISIBLE, activity.logText.getVisibility());
        assertTrue(activity.logText.getText().toString().contains("boom"));
    }

    @Test
    public void uploadZipsTheDumpsOnWifiOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The name ends in _123, which the upload request carries as dks=123 in the check below.
        File dump = new File(CrashHandler.getDumpDir(), "crash_app_20260101_000000_123.txt");
        dump.getParentFile().mkdirs();
        Files.write(dump.toPath(), "trace".getBytes());
        File reply = File.createTempFile("upload", ".txt");
        Files.write(reply.toPath(), "ok".getBytes());
        // Uploads are answered with the file's "ok" content.
        server.serve("/dump/upload", reply.toPath());

        // no network: nothing is sent
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CrashDumpUploader.getInstance().upload();
        assertEquals(0, server.requests.size());

        wifi();
        // With the launch count and last report time both zeroed, the upload gate sees no earlier
        // upload.
        CrashHandler.getDependence().setLaunchCount(0);
        CrashHandler.getDependence().setLastReportTime(0);

        CrashDumpUploader uploader = CrashDumpUploader.getInstance();
        uploader.upload();
        joinUpload();
        assertEquals(1, server.requests.size());
        CoreServer.Request request = server.requests.get(0);
        assertEquals("POST", request.method);
        assertTrue(request.uri.contains("type=crash") && request.uri.contains("&dks=123"));
        assertNotNull(request.body);
        // the uploaded dump is removed
        assertTrue(!dump.exists());
    }

    private static void wifi() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // A non-zero address, so the simulated Wi-Fi connection has an IP.
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[]{10, 0, 0, 2}));
        shadowOf(wifi).setConnectionInfo(info);
    }

    private static void joinUpload() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only threads named DumpUpload are waited for; if none is running, the method returns
            // at once.
            if ("DumpUpload".equals(thread.getName())) {
                thread.join();
            }
        }
    }
}
