/*
 * Drives the charge screen feed end to end. chargeScreenWithMessages enables NotificationListener
 * in secure settings and turns on the charge screen, message and auto-light switches. It passes
 * true to setNotificationDeselected for the chat package and opens ScreenSaver4Activity to find
 * its ScreenSaverNewFragment. post publishes one notification through the shadowed listener and
 * calls onNotificationPosted by hand, because adding an active notification to the shadow does not
 * deliver it. The tests check that the card appears and, depending on the auto-light switch, a
 * held wake lock and NotificationLightManager's one-shot light flag.
 */
package com.drarivik.screensavernew3.feed.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.Fragment;
import android.widget.RemoteViews;

import com.alterel.notification.NotificationListener;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavernew3.feed.notification.NotificationLightManager;
import com.drarivik.screensavernew3.feed.ui.adapter.FeedItemInfo;
import com.drarivik.screensavernew4.ScreenSaver4Activity;
import com.drarivik.screensavernotify.NotificationData;
import com.drarivik.screensavershared.dependence.DependenceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NotificationFeedListenerTest {

    private static final String CHAT = "com.example.chat";

    private static ScreenSaverNewFragment chargeScreenWithMessages(boolean autoLight) {
        Application app = RuntimeEnvironment.getApplication();
        // The setting holds the flattened component name, which marks NotificationListener as an
        // enabled listener for anything reading it.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListener.class).flattenToString());
        ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(app);
        prefs.putBoolean("charge_screen_switch", true);
        prefs.putBoolean("charge_screen_message_notify_switch", true);
        prefs.putBoolean("charge_screen_message_auto_light_switch", autoLight);
        DependenceHolder.instance.setNotificationDeselected(CHAT, true);
        ScreenSaver4Activity activity = Robolectric.buildActivity(ScreenSaver4Activity.class,
                new Intent(app, ScreenSaver4Activity.class).putExtra("reason", 1)).setup().get();
        // Idling runs the fragment work posted during setup, so getFragments already lists the
        // feed page.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScreenSaverNewFragment) {
                return (ScreenSaverNewFragment) f;
            }
        }
        // Fails with a clear message instead of a null dereference later.
        throw new AssertionError("no feed page");
    }

    private static void post() {
        Application app = RuntimeEnvironment.getApplication();
        Notification n = new Notification.Builder(app, "feed").setSmallIcon(R.drawable.l2)
                .setContentTitle("Ann").setContentText("see you").setSubText("see you")
                .setCustomContentView(new RemoteViews(app.getPackageName(), R.layout.f8)).build();
        NotificationListener service = Robolectric.setupService(NotificationListener.class);
        shadowOf(service).addActiveNotification(CHAT, 7, n);
        // The StatusBarNotification is read back from the service, so the posted object is exactly
        // what the service reports.
        StatusBarNotification posted = service.getActiveNotifications()[0];
        service.onNotificationPosted(posted);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int notificationCards(ScreenSaverNewFragment feed) {
        int count = 0;
        for (FeedItemInfo item : feed.feedAdapter.mItems) {
            // Only items of type 2 from the chat package are counted, so other feed cards do not
            // change the result.
            if (item.type == 2 && CHAT.equals(item.pkg)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void postedNotificationBecomesCardAndLightsTheScreen() {
        ScreenSaverNewFragment feed = chargeScreenWithMessages(true);
        post();
        assertEquals(1, notificationCards(feed));
        // The extra 300 ms lets delayed work posted after the card arrives run before the wake
        // lock is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The flag is true on the first read and false on the second, so consuming it clears it.
        assertTrue(NotificationLightManager.consumeLightFlag());
        assertFalse(NotificationLightManager.consumeLightFlag());
    }

    @Test
    public void autoLightOffKeepsTheScreenDark() {
        ScreenSaverNewFragment feed = chargeScreenWithMessages(false);
        post();
        assertEquals(1, notificationCards(feed));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // With auto-light off, no light flag was set.
        assertFalse(NotificationLightManager.consumeLightFlag());

        // each batch replaces the cards, the second one too
        NotificationData first = null;
        for (FeedItemInfo item : feed.feedAdapter.mItems) {
            // Keeps the notification of the last type 2 item, the card that post created.
            first = item.type == 2 ? item.notification : first;
        }
        // A second card for the same package with id 8 reuses the first card's notification.
        NotificationData second = new NotificationData(CHAT, 8, null, "8", first.notification);
        // The listener holds the fragment's adapter only through a WeakReference and is marked
        // active before it gets any batch.
        NotificationFeedListener listener = new NotificationFeedListener(new WeakReference<>(feed.feedAdapter));
        listener.active = true;
        listener.onNotificationsUpdated(new ArrayList<>(Arrays.asList(first)));
        // The second batch holds both cards. A count of 2 rather than 3 shows that each batch
        // replaces the cards instead of adding to them.
        listener.onNotificationsUpdated(new ArrayList<>(Arrays.asList(first, second)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, notificationCards(feed));
    }
}
