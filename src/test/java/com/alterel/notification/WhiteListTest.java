/*
 * Serves a notification white list from CoreServer, publishes cloud config that points at it
 * through ConfigUpdater, and runs WhiteListUpdateTask to fetch it. The first round gives a wrong
 * MD5 and expects no file at the saved path. The second round gives the served file's real MD5. It
 * then expects the saved version to become 6 and NotificationFilter's ignored packages to include
 * a package from the downloaded list.
 */
package com.alterel.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alterel.stub.CoreServer;
import com.alterel.util.Md5Utils;
import com.drarivik.cloudconfig.deepcloudconfig.ConfigUpdater;
import com.drarivik.cloudconfig.deepcloudconfig.DeepConfigCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

/** A newer cloud white list is downloaded, checked by MD5 and then used by the notification filter. */
@RunWith(RobolectricTestRunner.class)
public class WhiteListTest {

    /**
     * The task starts its download on a thread named DownloadTask; joining every such thread makes
     * the checks below wait for the file to be written or rejected.
     */
    private static void update() throws InterruptedException {
        new WhiteListUpdateTask(WhiteListUpdater.getInstance()).run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("DownloadTask".equals(thread.getName())) {
                thread.join();
            }
        }
    }

    private static void cloud(String version, String url, String md5) {
        // The JSON nests the list's version, URL and MD5 under section "3" and unit
        // cloud_notification_clean_unit, with the same version at the top level; refreshCache
        // makes DeepConfigCache pick it up.
        ConfigUpdater.getInstance().applyConfig("{\"version\":\"" + version + "\",\"config\":{\"3\":{\"cloud_notification_clean_unit\":{"
                + "\"cloud_notification_white_version\":\"" + version + "\",\"cloud_notification_white_url\":\"" + url + "\","
                + "\"cloud_notification_white_md5\":\"" + md5 + "\"}}}}");
        DeepConfigCache.refreshCache();
    }

    @Test
    public void newerListIsInstalledOnlyWhenItsMd5Matches() throws Exception {
        CoreServer server = new CoreServer();
        Path list = Paths.get(WhiteListTest.class.getResource("/core/whiteNotification.json").toURI());
        server.serve("/white.json", list);
        String url = "http://" + server.host() + "/white.json";
        // Before any update, the built-in list already holds this package.
        assertTrue(NotificationFilter.getIgnoredPackages().contains("com.tencent.mm"));

        // This checksum cannot match the served file, so the download must be discarded and no
        // JSON file left behind.
        cloud("5", url, "0000");
        update();
        assertTrue(!new File(WhiteListUpdater.getJsonFilePath()).exists());

        // The served file's real MD5, computed with the same helper class the app has, so the
        // second round passes the check.
        String md5 = Md5Utils.fileMd5(list.toFile());
        cloud("6", url, md5);
        update();
        assertEquals("6", WhiteListUpdater.getSavedVersion());
        assertTrue(NotificationFilter.getIgnoredPackages().contains("com.viber.voip"));
        server.stop();
    }
}
