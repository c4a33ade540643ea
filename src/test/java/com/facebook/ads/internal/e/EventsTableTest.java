package com.facebook.ads.internal.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import com.facebook.ads.internal.g.h;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

/** The Audience Network event table: InsertEventOperation stores an event under its token. */
@RunWith(RobolectricTestRunner.class)
public class EventsTableTest {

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

        String eventId = (String) new InsertEventOperation(database,
                event("token-a", Collections.singletonMap("k", "v"))).nw();

        assertNotNull(eventId);
        Cursor count = database.alf.countEvents();
        count.moveToFirst();
        assertEquals(1, count.getInt(0));
        count.close();
        Cursor row = database.ns().rawQuery(EventsTable.SELECT_QUERY, null);
        row.moveToFirst();
        assertEquals(eventId, row.getString(EventsTable.EVENT_ID.index));
        assertEquals(database.ale.a("token-a"), row.getString(EventsTable.TOKEN_ID.index));
        assertEquals("impression", row.getString(EventsTable.TYPE.index));
        assertEquals(12.5, row.getDouble(EventsTable.TIME.index), 0);
        assertEquals("session-1", row.getString(EventsTable.SESSION_ID.index));
        assertEquals("v", new JSONObject(row.getString(EventsTable.DATA.index)).getString("k"));
        row.close();
    }

    @Test
    public void anEventWithoutTokenIsNotStored() {
        d database = new d(RuntimeEnvironment.getApplication());

        assertNull(new InsertEventOperation(database, event(null, null)).nw());

        Cursor count = database.alf.countEvents();
        count.moveToFirst();
        assertEquals(0, count.getInt(0));
        count.close();
    }
}
