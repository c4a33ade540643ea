/*
 * Writes values into one row of an ArrayCursor's flat, row-major data array, looked up by column
 * name.
 */
package com.talvelor.sideslip.conflict.core;

/**
 * Fills one row of an ArrayCursor by column name.
 */
public final class RowBuilder {
    private final ArrayCursor cursor;
    private final int rowIndex;

    public RowBuilder(ArrayCursor cursor, int rowIndex) {
        this.cursor = cursor;
        this.rowIndex = rowIndex;
    }

    public RowBuilder add(String column, Object value) {
        int index = cursor.getColumnIndex(column);
        if (index >= 0) {
            // Row-major index: row 2, column 1 of a 3-column cursor is slot 7. Unknown columns are
            // skipped.
            cursor.data[rowIndex * cursor.columnCount + index] = value;
        }
        return this;
    }
}
