/*
 * Registers CmSideProvider under its authority and uses it through a ContentResolver as another
 * app would. A query of key_info returns one row, an update of key_info/x sets and clears flag
 * bits and stores keys, and an update of any other path leaves the row unchanged. The query helper
 * asserts the single row and leaves the cursor on it.
 */
package com.talvelor.sideslip;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sibling apps read and change the side panel's state through the provider. */
@RunWith(RobolectricTestRunner.class)
public class CmSideProviderTest {
    private static final String AUTHORITY = "com.talvelor.sideslip.CmSideProvider.chargemaster";
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // The provider must be registered under this exact authority for the content URIs below to
        // reach it.
        Robolectric.setupContentProvider(CmSideProvider.class, AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private Cursor query() {
        Cursor cursor = resolver.query(Uri.parse("content://" + AUTHORITY + "/key_info"), null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        return cursor;
    }

    @Test
    public void queryGivesOwnFlagsUntilAppsChangeThem() {
        Cursor cursor = query();
        // The starting row has flags 0x201, last_manual_time -1, and open_manual as the text
        // false.
        assertEquals(0x201, cursor.getInt(cursor.getColumnIndex("flags")));
        assertEquals(-1L, cursor.getLong(cursor.getColumnIndex("last_manual_time")));
        assertEquals("false", cursor.getString(cursor.getColumnIndex("open_manual")));
        cursor.close();

        Uri keyInfo = Uri.parse("content://" + AUTHORITY + "/key_info/x");
        ContentValues values = new ContentValues();
        values.put("add_flag", 4);
        values.put("remove_flag", 1);
        values.put("open_manual", true);
        values.put("manual_closed_ever", true);
        // The flags become 0x201 | 4 = 0x205, then bit 1 is cleared: 0x205 & ~1 = 0x204, as
        // asserted below.
        resolver.update(keyInfo, values, null, null);
        // write-once keys keep their first value
        values = new ContentValues();
        values.put("manual_closed_ever", false);
        values.put("last_manual_time", 42L);
        resolver.update(keyInfo, values, null, null);

        cursor = query();
        assertEquals(0x204, cursor.getInt(cursor.getColumnIndex("flags")));
        assertEquals("true", cursor.getString(cursor.getColumnIndex("open_manual")));
        // manual_closed_ever keeps the true from the first update. last_manual_time, still -1
        // before this update, takes 42.
        assertEquals("true", cursor.getString(cursor.getColumnIndex("manual_closed_ever")));
        assertEquals(42L, cursor.getLong(cursor.getColumnIndex("last_manual_time")));
        cursor.close();
    }

    @Test
    public void stopSideAndOtherPathsChangeNothing() {
        ContentValues values = new ContentValues();
        values.put("add_flag", 8);
        // Neither stop_side nor an unknown path applies add_flag 8. The flags stay 0x201, where
        // applying it would give 0x209.
        resolver.update(Uri.parse("content://" + AUTHORITY + "/stop_side"), values, null, null);
        resolver.update(Uri.parse("content://" + AUTHORITY + "/other"), values, null, null);
        Cursor cursor = query();
        assertEquals(0x201, cursor.getInt(cursor.getColumnIndex("flags")));
        cursor.close();
    }
}
