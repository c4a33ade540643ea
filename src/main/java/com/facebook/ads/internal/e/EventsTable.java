/*
 * Defines the schema of the events table as eight columns. Each column's index matches its
 * position in COLUMNS. token_id references tokens, so updates to token keys cascade and deletes of
 * tokens are restricted. SELECT_QUERY selects every column by name. countEvents runs a count query
 * through the database's ns() and returns the cursor, which the caller must read and close.
 */
package com.facebook.ads.internal.e;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class EventsTable extends Table {
    public static final Column EVENT_ID = new Column(0, "event_id", "TEXT PRIMARY KEY");
    public static final Column TOKEN_ID = new Column(1, "token_id", "TEXT REFERENCES tokens ON UPDATE CASCADE ON DELETE RESTRICT");
    public static final Column PRIORITY = new Column(2, "priority", "INTEGER");
    public static final Column TYPE = new Column(3, "type", "TEXT");
    public static final Column TIME = new Column(4, "time", "REAL");
    public static final Column SESSION_TIME = new Column(5, "session_time", "REAL");
    public static final Column SESSION_ID = new Column(6, "session_id", "TEXT");
    public static final Column DATA = new Column(7, "data", "TEXT");
    private static Column[] COLUMNS = {EventsTable.EVENT_ID, EventsTable.TOKEN_ID, EventsTable.PRIORITY, EventsTable.TYPE, EventsTable.TIME, EventsTable.SESSION_TIME, EventsTable.SESSION_ID, EventsTable.DATA};
    /**
     * COLUMNS must stay declared above this line: static fields are initialized in textual order,
     * so moving this line up would pass null.
     */
    public static final String SELECT_QUERY = buildSelectQuery("events", COLUMNS);

    public EventsTable(d database) {
        super(database);
    }

    @Override
    public final String getTableName() {
        return "events";
    }

    @Override
    public final Column[] getColumns() {
        return COLUMNS;
    }

    public final Cursor countEvents() {
        SQLiteDatabase database = this.database.ns();
        return database.rawQuery("SELECT count(*) FROM events", null);
    }
}
