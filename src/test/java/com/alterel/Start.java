/*
 * Runs as a plain main program that starts the HTTP stubs and publishes their hosts as system
 * properties. It then hands itself to JUnitCore, so the open test runs inside Robolectric with
 * native graphics. The activity name passes from main to the test through the start.activity
 * property, because the runner creates the test instance. The stub objects stay in main and are
 * read after the run to print their requests. The exit status is 0 only when the run had no
 * failures.
 */
package com.alterel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alterel.stub.CoreServer;
import com.cmcm.stub.AdServerStub;
import com.drarivik.launcher.stub.LauncherServer;
import com.weather.server.WeatherServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric: the stand-ins of the servers its screens call start on their
 * data in stubs/ and the settings point at them, the app is created from the manifest
 * (CMMainEntry.onCreate runs), the activity named on the command line (the launcher screen by
 * default) is opened, the screens it routes to are followed, the last window is written to
 * target/ as a PNG, and the requests the stand-ins got are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Used when no argument is given, and again inside open when the property is missing, as
     * happens when the class is run straight by a test runner.
     */
    static final String LAUNCHER = "com.drarivik.ss5.ui.activity.ScreenSaverMainActivity";

    public static void main(String[] args) throws IOException {
        // This has to be set before JUnitCore starts Robolectric, so it is in place when the
        // sandbox starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("start.activity", args.length > 0 ? args[0] : LAUNCHER);
        // crash reports, cloud config, kinfoc and the site pages
        CoreServer core = new CoreServer();
        core.serve("/api/config", Paths.get("stubs/core-data/cloudconfig.json"));
        // An empty body answers the dump uploads.
        core.serve("/dump/upload", new byte[0]);
        core.serve("/protocol/site/privacy.html", Paths.get("stubs/site/privacy.html"));
        core.serve("/protocol/site/tos.html", Paths.get("stubs/site/tos.html"));
        // All host properties are set before JUnitCore runs, so they are already in place when the
        // app is created inside the test.
        System.setProperty("chargemaster.crash.host", core.host());
        System.setProperty("chargemaster.crash.api", "http://" + core.host());
        System.setProperty("chargemaster.cloudconfig.host", core.host());
        System.setProperty("chargemaster.kinfoc.url", "http://" + core.host() + "/c/");
        System.setProperty("chargemaster.site.host", "http://" + core.host());
        AdServerStub ads = new AdServerStub("stubs/ad-data/config.json", "stubs/ad-data/page.json");
        System.setProperty("chargemaster.adconfig.host", ads.url());
        System.setProperty("chargemaster.orion.host", ads.url());
        WeatherServer weather = new WeatherServer(new File("stubs/weather-data"));
        // start() returns the host the weather stub serves on, and that host becomes the property
        // value.
        System.setProperty("chargemaster.weather.host", weather.start());
        LauncherServer launcher = new LauncherServer(new File("stubs/launcher-data"));
        launcher.install();

        // Runs this class's single test in the same JVM, so the properties and stubs set up above
        // stay visible to it.
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        core.requests.forEach(r -> System.out.println("core stand-in: " + r.method + " " + r.uri));
        ads.requests.forEach(r -> System.out.println("ad stand-in: " + r));
        weather.requests.forEach(r -> System.out.println("weather stand-in: " + r));
        launcher.requests.forEach(r -> System.out.println("launcher stand-in: " + r));
        // Exits with 1 when any test failed, after all failure traces and stub requests have been
        // printed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void open() throws Exception {
        String name = System.getProperty("start.activity", LAUNCHER);
        Activity activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(name)).setup().get();
        System.out.println("opened: " + name);
        // let the screen's delayed work run, and follow the screens it starts
        for (int hop = 0; hop < 3; hop++) {
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Following stops when nothing was started or when the intent names no explicit
            // component.
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println("routed to: " + next.getComponent().getClassName()
                    + (activity.isFinishing() ? " (" + activity.getClass().getSimpleName() + " finished)" : ""));
            // The next activity is built with the routing intent, so it sees the same extras.
            activity = Robolectric.buildActivity((Class<? extends Activity>)
                    Class.forName(next.getComponent().getClassName()), next).setup().get();
        }
        // the stand-ins answer on other threads: give their replies two seconds to reach the screen
        for (int step = 0; step < 20; step++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        System.out.println("ended on: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        // A window that was never laid out reports 0, so 480×800 is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        // Measuring and laying out at exactly those sizes gives draw real bounds; this happens
        // only when the window had no width.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named after the final activity's simple name and goes under build.dir, or
        // target when that property is unset.
        File png = new File(System.getProperty("build.dir", "target"), "start-" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window: " + png.getAbsolutePath());
    }
}
