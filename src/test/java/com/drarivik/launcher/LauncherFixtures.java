/*
 * Shared fixture for the launcher tests. A static initializer writes sample files into a temporary
 * directory served by LauncherServer and installs the server, so every test class that touches
 * this class gets the same server for the JVM. It draws four solid-colour JPEGs in full and
 * thumbnail sizes and writes the theme list that points at them. wallpaperListPath writes the
 * wallpaper pages later, because their directory depends on the screen's resolution tier. The
 * other helpers add a storage volume, pump the main looper until a condition holds, and find a
 * view by type.
 */
package com.drarivik.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.View;
import android.view.ViewGroup;

import com.drarivik.launcher.stub.LauncherServer;
import com.drarivik.screensavernew.util.DisplayUtils;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * One stand-in server per test JVM, serving a wallpaper list (3 wallpapers, one more page) and a
 * theme list with a banner; the launcher's hosts point at it before any launcher class is loaded.
 */
public final class LauncherFixtures {
    /**
     * Created once in the static block. Touching any field runs that block, which is why other
     * test classes read SERVER early.
     */
    public static final LauncherServer SERVER;
    public static final File ROOT;

    static {
        try {
            ROOT = Files.createTempDirectory("launcher-server").toFile();
            SERVER = new LauncherServer(ROOT);
            SERVER.install();
            // Every URL in the data is absolute and points back at this server.
            String base = "http://" + SERVER.getHost();
            for (int i = 1; i <= 4; i++) {
                // Images 1 to 4 are 64×96, with thumbnails of 16×24. Only the red channel changes
                // (40, 80, 120, 160), so each image differs.
                image(new File(ROOT, "img/" + i + ".jpg"), 64, 96, new Color(40 * i, 90, 200));
                image(new File(ROOT, "img/" + i + "_t.jpg"), 16, 24, new Color(40 * i, 90, 200));
            }
            // The first entry, id 7, holds two play items whose bannerImg URLs are images 1 and 2,
            // the banner of the theme list.
            StringBuilder themes = new StringBuilder("{\"data\":[{\"id\":7,\"play_items\":["
                    + "{\"id\":\"1\",\"bannerImg\":\"" + base + "/img/1.jpg\",\"type\":\"1\"},"
                    + "{\"id\":\"2\",\"bannerImg\":\"" + base + "/img/2.jpg\",\"type\":\"1\"}]}");
            // Four themes follow, with ids 11 to 14 and packages com.theme.t1 to com.theme.t4,
            // each pointing at its own thumbnail cover and two preview images. Together with the
            // play-item entry that makes five entries, matching total 5.
            for (int i = 1; i <= 4; i++) {
                themes.append(",{\"id\":").append(10 + i).append(",\"package_name\":\"com.theme.t")
                        .append(i).append("\",\"name\":\"Theme ").append(i).append("\",\"url\":\"")
                        .append(base).append("/store/t").append(i).append("\",\"cover_url\":\"")
                        .append(base).append("/img/").append(i).append("_t.jpg\",\"preview_urls\":[\"")
                        .append(base).append("/img/").append(i).append(".jpg\",\"")
                        .append(base).append("/img/").append(i).append("_t.jpg\"]}");
            }
            // The closing bracket and the pagination are appended here; hasMore 0 makes this the
            // only page.
            write(new File(ROOT, "Album/getThemeListForRecomm"), themes
                    + "],\"pagination\":{\"page\":1,\"total\":5,\"hasMore\":0,\"offset\":5}}");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Writes the wallpaper list pages for this screen's resolution tier. */
    public static String wallpaperListPath() throws IOException {
        // The tier is read when this is called, so it follows the display the test has set up,
        // which the static block could not know.
        String dir = "promotion/wp/hot/0/" + DisplayUtils.getResolutionTier() + "/";
        String base = "http://" + SERVER.getHost();
        // First page: wallpapers 1 to 3, total 4, hasMore 1 and offset 3, the same number that
        // names the second page file, list_3.json.
        write(new File(ROOT, dir + "list_0.json"), "{\"data\":[" + wallpaper(base, 1) + ","
                + wallpaper(base, 2) + "," + wallpaper(base, 3)
                + "],\"pagination\":{\"page\":1,\"total\":4,\"hasMore\":1,\"offset\":3}}");
        // Second and last page: wallpaper 4 with hasMore 0 and offset 4.
        write(new File(ROOT, dir + "list_3.json"), "{\"data\":[" + wallpaper(base, 4)
                + "],\"pagination\":{\"page\":2,\"total\":4,\"hasMore\":0,\"offset\":4}}");
        return dir;
    }

    private static String wallpaper(String base, int id) {
        // The JSON id is 100 plus the number (101 to 104), downloadCount equals the number, and
        // both image URLs use the same number.
        return "{\"id\":" + (100 + id) + ",\"categoryId\":5,\"url\":\"" + base + "/img/" + id
                + ".jpg\",\"thumbUrl\":\"" + base + "/img/" + id + "_t.jpg\",\"downloadCount\":" + id + "}";
    }

    /** Gives the device an external storage volume, where the saved wallpapers go. */
    public static File addStorage(Context context) throws IOException {
        File dir = Files.createTempDirectory("sdcard").toFile();
        // The volume's paths are the new temporary directory, and it gets a random UUID.
        StorageVolume volume = new StorageVolume("primary", dir, dir, "sdcard", true, false, true,
                false, false, 0, android.os.Process.myUserHandle(), UUID.randomUUID(), "primary",
                "mounted");
        // Added to Robolectric's StorageManager shadow, so code that lists storage volumes sees
        // it.
        shadowOf(context.getSystemService(StorageManager.class)).addStorageVolume(volume);
        return dir;
    }

    /** Runs the main looper until the condition holds, waiting for posts from other threads. */
    public static void await(BooleanSupplier condition) {
        // Ten seconds of wall-clock time, not looper time.
        long deadline = System.currentTimeMillis() + 10000;
        // One idle first, so a condition already met by queued work passes without polling.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            ((ShadowPausedLooper) Shadow.extract(Looper.getMainLooper())).poll(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    /** The first view of the given type under root, depth first. */
    public static <T extends View> T find(View root, Class<T> type) {
        // The root itself is checked first, so a matching root is returned as is.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when nothing in the subtree matches.
        return null;
    }

    private static void image(File file, int w, int h, Color color) throws IOException {
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        ImageIO.write(image, "jpg", file);
    }

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        // FileWriter uses the platform default charset, which does not matter here because all the
        // text written is ASCII.
        FileWriter out = new FileWriter(file);
        out.write(text);
        out.close();
    }
}
