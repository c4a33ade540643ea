/*
 * Removes the long-pressed log file, reloads the file list from the crash temp directory and tells
 * the adapter to redraw.
 */
package com.alterel.base.crash;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.io.File;

/**
 * Deletes the long-pressed log and lists the rest.
 */
final class LogItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private LogActivity activity;

    LogItemLongClickListener(LogActivity logActivity) {
        this.activity = logActivity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.activity.logFiles[i].delete();
        // listFiles gives null when the directory is missing or unreadable; the empty array then
        // keeps logFiles non-null.
        File[] files = new File(CrashHandler.getTempDir()).listFiles();
        this.activity.logFiles = files != null ? files : new File[0];
        ((BaseAdapter) adapterView.getAdapter()).notifyDataSetChanged();
        // Returning true consumes the long press, so no ordinary click follows.
        return true;
    }
}
