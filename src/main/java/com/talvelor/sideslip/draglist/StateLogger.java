/*
 * Collects drag-state text in a buffer and, while enabled, writes it to dslv_state.txt in the
 * external storage root. The constructor creates the file if it is missing and only logs a warning
 * if that fails. enabled starts false, so flush does nothing until it is set.
 */
package com.talvelor.sideslip.draglist;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

final class StateLogger {

    private File stateFile;
    StringBuilder buffer;
    int eventCount;
    int flushCount;
    boolean enabled;
    final DragSortListView listView;

    public StateLogger(DragSortListView dslv) {
        listView = dslv;
        buffer = new StringBuilder();
        eventCount = 0;
        flushCount = 0;
        enabled = false;

        File sdDir = Environment.getExternalStorageDirectory();
        stateFile = new File(sdDir, "dslv_state.txt");
        if (!stateFile.exists()) {
            try {
                stateFile.createNewFile();
                Log.d("mobeta", "file created");
            } catch (IOException e) {
                Log.w("mobeta", "Could not create dslv_state.txt");
                Log.d("mobeta", e.getMessage());
            }
        }
    }

    public final void flush() {
        if (enabled) {
            try {
                // The first successful flush overwrites the file and later ones append; if write
                // throws, the buffer keeps its text and flushCount stays unchanged.
                boolean append = flushCount != 0;
                FileWriter writer = new FileWriter(stateFile, append);
                writer.write(buffer.toString());
                buffer.delete(0, buffer.length());
                writer.flush();
                writer.close();
                flushCount++;
            } catch (IOException e) {

            }
        }
    }
}
