/*
 * Runs the charge screen end to end against AdServerStub. The test loads its ad config, turns the
 * screen saver and charge screen on, registers the launcher, and sends the battery and
 * power-connected broadcasts. It then turns the screen off and on twice, expecting a new ad card
 * each time and a further page request in between. Work hops between the main looper,
 * ReceiverTaskThread and SSMessageLooper, so send drains all three after each broadcast.
 * screenOffAndOn polls with layout passes until the card's picture arrives. Finally the card is
 * clicked, and the test checks the opened URL and the click report the server receives.
 */
package com.alterel.screensave.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.cmcm.adsdk.AdConfigTest;
import com.cmcm.framecheck.base.ReceiverTaskThread;
import com.cmcm.stub.AdServerStub;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavershared.base.launcher.LauncherRegistrar;
import com.drarivik.screensavershared.base.launcher.SS5Launcher;
import com.drarivik.screensavershared.base.message.SSMessageLooper;
import com.drarivik.screensavershared.dependence.DependenceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The charge screen's ad card, from power connected to the click, with the ad stand-in serving its
 * own data (stubs/ad-data).
 */
@RunWith(RobolectricTestRunner.class)
public class AdCardTest {
    /** Delivers the broadcast, then lets the receivers' and the dispatcher's threads run what it set off. */
    private static void send(String action) throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        // Two rounds are run because work on either thread can post back to the main looper and
        // onward again. Each round idles the main looper and then waits for a marker task on both
        // threads.
        for (int hop = 0; hop < 2; hop++) {
            shadowOf(Looper.getMainLooper()).idle();
            // A count of two means one marker on each thread.
            CountDownLatch done = new CountDownLatch(2);
            ReceiverTaskThread.postTask(done::countDown);
            SSMessageLooper.post(done::countDown);
            assertTrue(done.await(5, TimeUnit.SECONDS));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findText(View view, String text) {
        // A depth-first search that returns the first TextView whose text equals the string;
        // contentEquals compares against any CharSequence, spanned text included.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The loop condition also guards the cast, so a view that is not a group runs zero
        // iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The screen goes off and on, so the cover asks for an ad; answers the card of the cover's feed
     * once it shows the stand-in's first ad, laid out, with its picture. The card's icon and cover
     * come through volley, which hands them on after 100 ms.
     */
    private static View screenOffAndOn() throws Exception {
        send(Intent.ACTION_SCREEN_OFF);
        send(Intent.ACTION_SCREEN_ON);
        View cover = SS5Launcher.getInstance().screenSaverView.coverFrame;
        View title = null;
        // Up to 300 rounds, each of 100 ms of looper time, a 20 ms real sleep and a fixed 1080 by
        // 1920 layout. The loop stops once the title exists and its sibling R.id.l4 holds a
        // BitmapDrawable.
        for (int i = 0; i < 300 && (title == null
                || !(((ImageView) ((View) title.getParent()).findViewById(R.id.l4)).getDrawable() instanceof BitmapDrawable)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives volley's own threads time to fetch and decode while the main
            // looper is not being driven.
            Thread.sleep(20);
            // The cover is measured and laid out by hand on each round, which the height check
            // below depends on.
            cover.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            cover.layout(0, 0, 1080, 1920);
            title = findText(cover, "Battery Booster");
        }
        assertNotNull(title);
        assertTrue(title.isShown() && title.getHeight() > 0);
        // The title's parent is taken as the card, and its R.id.l4 image as the ad picture.
        View card = (View) title.getParent();
        assertTrue(((ImageView) card.findViewById(R.id.l4)).getDrawable() instanceof BitmapDrawable);
        return card;
    }

    @Test
    public void chargeScreenShowsTheStandInsAdEachTimeTheScreenComesOnAndItsClickOpensTheTarget() throws Exception {
        // the stand-in's own data: MoPub (no fill) ranked before Orion's cm, and a page of three ads
        AdServerStub server = new AdServerStub("stubs/ad-data/config.json", "stubs/ad-data/page.json");
        // The app's ad configuration is loaded from the server before anything asks for an ad.
        AdConfigTest.loadConfig(server);
        Context context = RuntimeEnvironment.getApplication();

        // charge screen on, its guide cards seen; power connected preloads the cover's ads while
        // the cover, shown when the screen goes off and on, asks for one: two loads of one position
        DependenceHolder.instance.enableScreenSaver(1);
        ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(context);
        prefs.putBoolean("charge_screen_switch", true);
        prefs.putBoolean("ss_need_show_welcome_card", false);
        for (String guide : new String[]{"ss_over_charge_guide_count", "ss_noti_permission_guide_count", "ss_usage_permission_guide_count"}) {
            prefs.putInt(guide, 3);
        }
        // Overlay permission is granted through the shadow before the launcher registers.
        ShadowSettings.setCanDrawOverlays(true);
        LauncherRegistrar.register();
        // A sticky broadcast at level 60 of scale 100, plugged 1 (AC) and status 2 (charging), so
        // any later read of the current battery state finds the device charging.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 60).putExtra("scale", 100).putExtra("plugged", 1).putExtra("status", 2));
        send(Intent.ACTION_POWER_CONNECTED);
        View card = screenOffAndOn();
        // The server log shows the ad's cover image was fetched over the network.
        assertTrue(server.requests.contains("/media/cover.png"));

        // some time later the screen goes off and on again: the cover takes a later ad, whose
        // card replaces the first in the feed's ad row
        String page = "/page?mid=YOUR_AD_APP_ID&v=25&posid=2476100&pg=0&size=1&offset=0&version=0&iab_type=0";
        long pages = server.requests.stream().filter(page::equals).count();
        // Advances the shared looper clock 30 s before the second screen off and on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        View later = screenOffAndOn();
        assertTrue(server.requests.stream().filter(page::equals).count() > pages);
        // A different View instance is expected for the later ad's card.
        assertNotSame(card, later);

        later.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click starts an ACTION_VIEW activity for the ad's target, which Robolectric records
        // instead of opening.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://booster.example/", opened.getDataString());
        // The click report arrives asynchronously, so the server log is polled for up to 100
        // rounds of 20 ms before the final check.
        for (int i = 0; i < 100 && !server.requests.contains("/report?event=click&posid=2476100&pkg=com.example.booster"); i++) {
            Thread.sleep(20);
        }
        assertTrue(server.requests.contains("/report?event=click&posid=2476100&pkg=com.example.booster"));
        server.stop();
    }
}
