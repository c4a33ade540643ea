/*
 * Checks that creating the application from the manifest completes its start sequence. It covers
 * the crash handler, the keep-alive service start, the shared contexts, the cloud-config puller
 * and its receivers, the 4-hour alarm, and the screen-saver dependencies. After joining the async
 * init thread, it also checks the receiver that thread registers and the empty advertising id.
 * Most checks read static singletons that onCreate fills in, so everything before the join covers
 * only the synchronous part of the start.
 */
package com.alterel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alterel.base.crash.CrashHandler;
import com.alterel.gaid.AdvertisingIdHolder;
import com.alterel.screensave.newscreensaver.UfoViewController;
import com.alterel.screensaver.NotificationReadyChecker;
import com.dalnevex.trigger.AlarmTrigger;
import com.dalnevex.trigger.PowerTrigger;
import com.drarivik.cloudconfig.deepcloudconfig.CloudDataChangeReceiver;
import com.drarivik.cloudconfig.deepcloudconfig.EnvChangeReceiver;
import com.drarivik.cloudconfig.deepcloudconfig.PullCloudConfig;
import com.drarivik.notificationlib.notificationhelper.state.StateHolder;
import com.drarivik.screensavernew.api.Providers;
import com.drarivik.screensavershared.base.launcher.SS5Launcher;
import com.drarivik.screensavershared.dependence.AppDependence;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.ixvatra.security.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

import java.util.HashSet;
import java.util.Set;

/** CMMainEntry.onCreate, run by Robolectric from the manifest, sets the whole app going. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Returns true only when a single receiver has both the action and the class; a matching
     * action on a receiver of another type does not count.
     */
    private static boolean registered(Application app, String action, Class<?> type) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().hasAction(action) && type.isInstance(wrapper.getBroadcastReceiver())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startSequenceSetsEverythingGoing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CMMainEntry);
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // a crash log left by an earlier run may start the crash report service first
        Intent service = shadowOf(app).getNextStartedService();
        // Started services are taken in start order, and the loop discards any that come before
        // the keep-alive service.
        while (!PermanentService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(app).getNextStartedService();
        }
        // The extra is read with a default of 0, so a start without "from" fails here just as a
        // different value would.
        assertEquals(2, service.getIntExtra("from", 0));
        assertSame(app, AppContext.getContext());
        assertSame(app, AppInitializer.getContext());

        PullCloudConfig pull = PullCloudConfig.getInstance();
        assertTrue(pull.initialized);
        assertTrue(pull.cacheKey.contains("cm_chargemaster"));
        assertTrue(registered(app, Intent.ACTION_LOCALE_CHANGED, EnvChangeReceiver.class));
        assertTrue(registered(app, "com.drarivik.krcmd.deepcloudconfig.CloudDataChangeReceiver.datachange", CloudDataChangeReceiver.class));
        assertTrue(registered(app, Intent.ACTION_POWER_CONNECTED, PowerTrigger.class));
        // The match uses the runtime class of AlarmTrigger's static receiver instance, whatever
        // type that is.
        assertTrue(registered(app, "com.cmcm.chargemaster.CLOUD_UPDATER", AlarmTrigger.receiver.getClass()));
        Set<Long> intervals = new HashSet<Long>();
        // Every scheduled repeat interval is collected into a set, so the check below does not
        // depend on how many alarms exist or their order.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            intervals.add(alarm.getIntervalMs());
        }
        // 14400000 ms is 4 hours.
        assertTrue(intervals.contains(14400000L));

        assertTrue(StateHolder.checker instanceof NotificationReadyChecker);
        assertTrue(DependenceHolder.instance instanceof AppDependence);
        assertTrue(Providers.viewController instanceof UfoViewController);
        assertTrue(SS5Launcher.getInstance() != null);

        // Every live thread named cm_async_init is joined, so the asserts below see all of the
        // asynchronous start work. A thread that has already ended makes join return at once.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("cm_async_init".equals(thread.getName())) {
                thread.join();
            }
        }
        // the async part registered the white-list config receiver
        assertTrue(registered(app, "com.cmplay.activesdk.cloud_cfg.update", PullConfigChangeReceiver.class));
        // no advertising-id service here: the id stays empty
        assertEquals("", AdvertisingIdHolder.getInstance().advertisingId);
    }
}
