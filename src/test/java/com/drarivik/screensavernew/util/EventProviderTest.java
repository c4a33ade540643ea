/*
 * Exercises the event provider only through ContentResolver.update on its authority. The row's
 * type picks the operation: 1 registers a holder for an event, 3 asks about the holder and 2
 * unregisters. The int returned is the result the asserts check: 240 when the holder is this
 * process or an unregister succeeds, 241 when another running process holds the event, and 243
 * when an unregister is refused. Holders are kept in SharedPreferences named package plus "_event"
 * and keyed by event name. The second test uses the shadow ActivityManager so that another process
 * appears to be running.
 */
package com.drarivik.screensavernew.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EventProviderTest {
    private static final Uri URI = Uri.parse("content://com.drarivik.kbackup.eventprovider");

    /**
     * Builds one update row. pid and pname are strings, and they are left null where an operation
     * does not use them.
     */
    private static ContentValues values(int type, String event, String pid, String pname) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("event", event);
        values.put("pid", pid);
        values.put("pname", pname);
        return values;
    }

    @Test
    public void registerThenQueryAndUnregisterThroughTheAuthority() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Registering with this process's own pid makes this process the holder of "charge".
        String pid = String.valueOf(Process.myPid());
        resolver.update(URI, values(1, "charge", pid, null), null, null);
        // The holder is this very process, so nobody else holds the event.
        assertEquals(240, resolver.update(URI, values(3, "charge", null, null), null, null));
        // Only the stored holder may unregister.
        assertEquals(243, resolver.update(URI, values(2, "charge", "99999", null), null, null));
        // The stored pid succeeds where 99999 was refused.
        assertEquals(240, resolver.update(URI, values(2, "charge", pid, null), null, null));
        // After unregistering, the holder under "charge" is an empty string rather than a missing
        // key.
        assertEquals("", RuntimeEnvironment.getApplication()
                .getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName() + "_event", 0)
                .getString("charge", null));
    }

    @Test
    public void anotherRunningHolderIsReportedAndOnlyItMayUnregister() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
        other.pid = 12;
        other.processName = "com.other:remote";
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // setProcesses replaces the shadow's running list, so pid 12 named "com.other:remote"
        // counts as running.
        shadowOf(am).setProcesses(Collections.singletonList(other));
        resolver.update(URI, values(1, "lock", "12", "com.other:remote"), null, null);
        assertEquals(241, resolver.update(URI, values(3, "lock", null, null), null, null));
        // The same pid with the name "com.other", lacking ":remote", is refused, so a match needs
        // the process name as well as the pid.
        assertEquals(243, resolver.update(URI, values(2, "lock", "12", "com.other"), null, null));
        assertEquals(240, resolver.update(URI, values(2, "lock", "12", "com.other:remote"), null, null));
    }
}
