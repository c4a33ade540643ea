/*
 * Robolectric tests of the ads library's internal event store and helpers. Events go in through
 * InsertEventOperation or the click actions' execute(). Each test reads the rows back through
 * rawQuery and countEvents, opening a fresh d over the same application where it needs rows that
 * another object wrote. The last two tests cover a scroll view's dp insets and the crash handler
 * chain; the test saves and restores the process's default handler around the latter.
 */
package com.facebook.ads.internal.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;

import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.internal.action.OpenLinkAction;
import com.facebook.ads.internal.action.PriorityLinkAction;
import com.facebook.ads.internal.d.CrashHandler;
import com.facebook.ads.internal.d.CrashReporter;
import com.facebook.ads.internal.g.h;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

/**
 * The Audience Network fragments: the event table (InsertEventOperation stores an event under its
 * token), the click actions that log their events and open the link, and the crash reporter.
 */
@RunWith(RobolectricTestRunner.class)
public class AudienceNetworkFragmentsTest {

    /**
     * Builds an event with fixed values that the insert test reads back: 12.5 lands in the TIME
     * column, "session-1" in SESSION_ID, and the "impression" returned from b() in TYPE.
     */
    private static com.facebook.ads.internal.g.d event(String token, Map<String, String> data) {
        return new com.facebook.ads.internal.g.d(token, 12.5, 3.0, "session-1", data) {
            @Override
            public String b() {
                return "impression";
            }

            @Override
            public h ny() {
                return h.IMMEDIATE;
            }
        };
    }

    @Test
    public void insertStoresTheEventUnderItsToken() throws Exception {
        d database = new d(RuntimeEnvironment.getApplication());

        // nw() yields the new row's id as an Object, cast here to String.
        String eventId = (String) new InsertEventOperation(database,
                event("token-a", Collections.singletonMap("k", "v"))).nw();

        assertNotNull(eventId);
        // The count cursor must be moved to its first row before the count is read, and is closed
        // afterwards.
        Cursor count = database.alf.countEvents();
        count.moveToFirst();
        assertEquals(1, count.getInt(0));
        count.close();
        Cursor row = database.ns().rawQuery(EventsTable.SELECT_QUERY, null);
        row.moveToFirst();
        assertEquals(eventId, row.getString(EventsTable.EVENT_ID.index));
        // The stored token id is what ale.a gives for "token-a", not the raw token.
        assertEquals(database.ale.a("token-a"), row.getString(EventsTable.TOKEN_ID.index));
        assertEquals("impression", row.getString(EventsTable.TYPE.index));
        assertEquals(12.5, row.getDouble(EventsTable.TIME.index), 0);
        assertEquals("session-1", row.getString(EventsTable.SESSION_ID.index));
        // The data map is stored as JSON text, so its key comes back through a JSONObject.
        assertEquals("v", new JSONObject(row.getString(EventsTable.DATA.index)).getString("k"));
        row.close();
    }

    @Test
    public void anEventWithoutTokenIsNotStored() {
        d database = new d(RuntimeEnvironment.getApplication());

        // With a null token the operation returns null, and the count below confirms that no row
        // was written.
        assertNull(new InsertEventOperation(database, event(null, null)).nw());

        Cursor count = database.alf.countEvents();
        count.moveToFirst();
        assertEquals(0, count.getInt(0));
        count.close();
    }

    @Test
    public void clickActionsLogTheirEventsAndOpenTheLink() {
        Application app = RuntimeEnvironment.getApplication();
        // The link is URI-encoded so its own ":" and "/" stay inside the one query value; the
        // action must decode it.
        Uri openLink = Uri.parse("fbad://open?link=" + Uri.encode("https://shop.example/item"));
        Uri priorityLink = Uri.parse("fbad://priority?priority=0&type=video_view");

        new OpenLinkAction(app, "token-b", openLink, Collections.singletonMap("k", "v")).execute();
        new PriorityLinkAction(app, "token-b", priorityLink, null).execute();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://shop.example/item", opened.getDataString());
        d database = new d(app);
        // A new d over the same application reads what the actions wrote; ORDER BY type puts
        // "click" before "video_view" whatever order they were inserted in.
        Cursor rows = database.ns().rawQuery("SELECT type FROM events WHERE token_id = ? ORDER BY type",
                new String[]{database.ale.a("token-b")});
        // One row per action, both under token-b's id.
        assertEquals(2, rows.getCount());
        rows.moveToFirst();
        assertEquals("click", rows.getString(0));
        rows.moveToNext();
        assertEquals("video_view", rows.getString(0));
        rows.close();
    }

    @Test
    public void scrollViewInsetsItsPagerByTheGivenDp() {
        Application app = RuntimeEnvironment.getApplication();
        NativeAdScrollView scrollView = new NativeAdScrollView(app) {};

        scrollView.setInset(10);

        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        ViewPager pager = (ViewPager) scrollView.getChildAt(0);
        // The inset is in dp. At density 1.5, 10 dp gives round(15.0) = 15 px of padding on each
        // side, and the page margin, half of it, is round(7.5) = 8 px.
        assertEquals(Math.round(10 * metrics.density), pager.getPaddingLeft());
        assertEquals(Math.round(10 * metrics.density), pager.getPaddingRight());
        assertEquals(Math.round(5 * metrics.density), pager.getPageMargin());
    }

    @Test
    public void crashReporterHandsTheCrashOnToThePreviousHandler() {
        // Saved so the finally block can put it back and later tests keep the usual handler.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        final Throwable[] passedOn = new Throwable[1];
        // This handler is in place before installHandler runs, so it plays the previous handler
        // that the reporter must forward to.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> passedOn[0] = throwable);
        try {
            CrashReporter.getInstance(RuntimeEnvironment.getApplication()).installHandler();
            assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
            RuntimeException crash = new RuntimeException("in the SDK");
            crash.setStackTrace(new StackTraceElement[]{
                    new StackTraceElement("com.facebook.ads.internal.view.Player", "play", "Player.java", 12)});

            // Called directly on the current thread instead of throwing, so the test thread
            // survives the crash.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            // The very same throwable must arrive, not a wrapped copy.
            assertSame(crash, passedOn[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
