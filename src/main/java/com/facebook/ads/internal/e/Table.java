/*
 * Base for table definitions: subclasses supply the table name and the columns in order, and
 * createTable turns them into a CREATE TABLE statement. buildSelectQuery joins column names with
 * ", " and needs at least one column. For example, columns a and b on table "t" give "SELECT a, b
 * FROM t".
 */
package com.facebook.ads.internal.e;

import android.database.sqlite.SQLiteDatabase;

public abstract class Table {
    public d database;

    protected Table(d database) {
        this.database = database;
    }

    public static String buildSelectQuery(String tableName, Column[] columns) {
        StringBuilder builder = new StringBuilder("SELECT ");
        for (int i = 0; i < columns.length - 1; i++) {
            builder.append(columns[i].name);
            builder.append(", ");
        }
        builder.append(columns[columns.length - 1].name);
        builder.append(" FROM ").append(tableName);
        return builder.toString();
    }

    private String buildColumnDefinitions() {
        Column[] columns = getColumns();
        if (columns.length <= 0) {
            return null;
        }
        String definitions = "";
        for (int i = 0; i < columns.length - 1; i++) {
            definitions += columns[i].toDefinition() + ", ";
        }
        definitions += columns[columns.length - 1].toDefinition();
        return definitions;
    }

    public abstract String getTableName();

    public abstract Column[] getColumns();

    public final void createTable(SQLiteDatabase db) {
        // Names and definitions go into the SQL unescaped, so each must already be valid SQL text.
        db.execSQL("CREATE TABLE " + getTableName() + " (" + buildColumnDefinitions() + ")");
    }
}
