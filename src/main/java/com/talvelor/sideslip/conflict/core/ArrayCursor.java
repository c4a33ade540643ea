/*
 * Serves a cursor from a flat Object array in row-major order, converting each cell on read:
 * numbers by cast, text by parsing.
 */
package com.talvelor.sideslip.conflict.core;

import android.database.AbstractCursor;

/**
 * Cursor over rows kept in one array, row after row; callers grow data and rowCount themselves.
 */
public final class ArrayCursor extends AbstractCursor {
    private final String[] columnNames;
    public Object[] data;
    public int rowCount;
    public final int columnCount;

    public ArrayCursor(String[] columnNames, byte initialCapacity) {
        this.columnNames = columnNames;
        this.columnCount = columnNames.length;
        this.data = new Object[columnCount * initialCapacity];
    }

    private Object get(int column) {
        // Row-major index: with 3 columns, row 2 column 1 is data[7]; the cursor must be
        // positioned on a row first.
        return data[getPosition() * columnCount + column];
    }

    @Override
    public int getCount() {
        // Only rowCount rows are visible, however large data is; callers keep rowCount times
        // columnCount within data.length.
        return rowCount;
    }

    @Override
    public String[] getColumnNames() {
        return columnNames;
    }

    @Override
    public String getString(int column) {
        Object value = get(column);
        return value == null ? null : value.toString();
    }

    @Override
    public short getShort(int column) {
        // Narrowing casts wrap rather than clamp: 70000 read as a short gives 4464.
        return (short) getLong(column);
    }

    @Override
    public int getInt(int column) {
        return (int) getLong(column);
    }

    @Override
    public long getLong(int column) {
        Object value = get(column);
        // Numbers are truncated toward zero, so 2.9 reads as 2; other values go through their
        // string form.
        return value instanceof Number ? ((Number) value).longValue() : ConflictUtils.parseLong(getString(column));
    }

    @Override
    public float getFloat(int column) {
        return (float) getDouble(column);
    }

    @Override
    public double getDouble(int column) {
        Object value = get(column);
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(getString(column));
    }

    @Override
    public boolean isNull(int column) {
        return get(column) == null;
    }
}
