package com.cmcm.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.cmcm.adsdk.db.DatabaseManager;
import com.cmcm.adsdk.requestconfig.RequestConfigLoader;
import com.cmcm.adsdk.requestconfig.UserProfileCache;
import com.cmcm.adsdk.requestconfig.data.ConfigItem;
import com.cmcm.adsdk.util.BackgroundExecutor;
import com.cmcm.orion.adsdk.AdSdkManager;
import com.cmcm.stub.AdServerStub;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** By name: the config test counts the requests of one app start, so it runs first. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    static final AdServerStub SERVER;

    static {
        try {
            SERVER = new AdServerStub("stubs/ad-data/config.json", "stubs/ad-data/page.json");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Set here, not when the class loads: other tests use the helpers below with their own server. */
    @BeforeClass
    public static void pointAtServer() {
        System.setProperty("chargemaster.adconfig.host", SERVER.url());
        System.setProperty("chargemaster.orion.host", SERVER.url());
    }

    /** Waits for the app start's own thread (cm_async_init), which sets up the ad SDKs. */
    public static void awaitAppStart() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("cm_async_init".equals(thread.getName())) {
                thread.join(10000);
            }
        }
    }

    /** Points the ad SDKs at server, sets them up as the app's start does and waits for its config. */
    public static void loadConfig(AdServerStub server) throws InterruptedException {
        awaitAppStart();
        System.setProperty("chargemaster.adconfig.host", server.url());
        System.setProperty("chargemaster.orion.host", server.url());
        Context context = RuntimeEnvironment.getApplication();
        AdSdkManager.init(context, "YOUR_AD_APP_ID", "1");
        AdConfig.init(context, "YOUR_AD_APP_ID", "1");
        RequestConfigLoader.getInstance().requestConfig();
        drainConfigThread();
        drainParseTasks();
    }

    /** Waits until the config thread has run everything posted so far, and what that posted. */
    public static void drainConfigThread() throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        BackgroundExecutor.handler.post(() -> BackgroundExecutor.handler.post(latch::countDown));
        assertTrue(latch.await(10, TimeUnit.SECONDS));
    }

    /** Waits until the config parse tasks queued so far have handed their result on. */
    public static void drainParseTasks() throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        BackgroundExecutor.executeTask(new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                latch.countDown();
            }
        });
        for (int i = 0; i < 200 && !latch.await(50, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static long configRequests() {
        return SERVER.requests.stream().filter(r -> r.startsWith("/config?appid=YOUR_AD_APP_ID")).count();
    }

    @Test
    public void serverConfigIsStoredOrderedByWeightAndRefreshedByTheDailyAlarm() throws Exception {
        // the app's start (AppInitializer.initAdSdk) has set up the SDK and asked for the config
        Context context = RuntimeEnvironment.getApplication();
        awaitAppStart();
        drainConfigThread();
        long requests = configRequests();
        assertTrue(requests >= 1);
        List<String> stored = new ArrayList<>();
        for (ConfigItem item : DatabaseManager.getInstance(context).queryAll()) {
            stored.add(item.name + "/" + item.posid);
        }
        assertEquals("[cm/2476100, mp/2476100, fb/2476100]", stored.toString());

        drainParseTasks();
        final List<String> handed = new ArrayList<>();
        final CountDownLatch loaded = new CountDownLatch(1);
        RequestConfigLoader.getInstance().addConfigListener("2476100", (posid, items) -> {
            for (ConfigItem item : items) {
                handed.add(item.name);
            }
            loaded.countDown();
        });
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        // weight 0 is dropped, the rest go highest weight first
        assertEquals("[mp, cm]", handed.toString());

        context.sendBroadcast(new Intent("com.cmcm.adsdk.ConfigMonitor_Action"));
        shadowOf(Looper.getMainLooper()).idle();
        drainConfigThread();
        assertEquals(requests + 1, configRequests());
    }

    @Test
    public void userProfileIsReadFromTheStoredPreferences() throws Exception {
        // the app's start has set up the SDK with its context
        awaitAppStart();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("age", 30).putInt("gender", 1).commit();
        assertEquals(30, UserProfileCache.getAge());
        assertEquals(1, UserProfileCache.getGender());
    }
}
