/*
 * Inserts one event row into the events table inside a transaction, and nw returns the new row's
 * random UUID string. The token_id column gets whatever database.ale.a returns for the event's
 * a_3. The other event fields are copied into ContentValues, and the map in e is stored as JSON
 * text. Any exception rolls the transaction back, records DATABASE_INSERT in the inherited a_3
 * field, and yields null.
 */
package com.facebook.ads.internal.e;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public final class InsertEventOperation extends DbOperation {
    private d database;

    private com.facebook.ads.internal.g.d event;

    public InsertEventOperation(d database, com.facebook.ads.internal.g.d event) {
        this.database = database;
        this.event = event;
    }

    @Override
    public final Object nw() {
        return insertEvent();
    }

    private String insertEvent() {
        try {
            SQLiteDatabase db = database.ns();
            db.beginTransaction();
            try {
            String eventId = null;
            // When the event's a_3 is null, nothing is inserted. The empty transaction still
            // commits, the result is null, and no error is recorded.
            if (event.a_3 != null) {
                final Table eventsTable = database.alf;
                final String tokenId = database.ale.a(event.a_3);
                final int priority = event.ny().c;
                final String type = event.b();
                final double time = event.b;
                final double sessionTime = event.c;
                final String sessionId = event.d;
                final Map<String, String> data = event.e;
                eventId = UUID.randomUUID().toString();

                ContentValues values = new ContentValues(7);

                values.put(EventsTable.EVENT_ID.name, eventId);
                values.put(EventsTable.TOKEN_ID.name, tokenId);
                values.put(EventsTable.PRIORITY.name, priority);
                values.put(EventsTable.TYPE.name, type);
                values.put(EventsTable.TIME.name, time);
                values.put(EventsTable.SESSION_TIME.name, sessionTime);
                values.put(EventsTable.SESSION_ID.name, sessionId);
                // A null map is stored as SQL NULL, not as an empty JSON object.
                values.put(EventsTable.DATA.name, data != null ? new JSONObject(data).toString() : null);

                SQLiteDatabase database = eventsTable.database.ns();
                // insertOrThrow throws on a constraint failure, such as a duplicate event_id, and
                // that exception reaches the catch below.
                database.insertOrThrow("events", null, values);
            }
            db.setTransactionSuccessful();
            return eventId;
            } finally {
                // Without setTransactionSuccessful, endTransaction rolls back, so a failed insert
                // leaves no row behind.
                db.endTransaction();
            }
        } catch (Exception e) {
            a_3 = f.a.DATABASE_INSERT;
            return null;
        }
    }
}
