/*
 * Backs the log list with LogActivity.logFiles, uses the array index as the item id, and inflates
 * R.layout.item only when no recycled view is passed in.
 */
package com.alterel.base.crash;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class LogListAdapter extends BaseAdapter {
    private LogActivity activity;

    LogListAdapter(LogActivity logActivity) {
        this.activity = logActivity;
    }

    @Override
    public final int getCount() {
        return this.activity.logFiles.length;
    }

    @Override
    public final Object getItem(int i) {
        return this.activity.logFiles[i];
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(this.activity.getApplicationContext()).inflate(R.layout.item, null);
        }
        // The name is split at its first '_' only when that '_' lies past index 4: "crash_abc"
        // shows "crash" and "abc", while "md_abc" (index 2) shows the whole name as the title.
        int indexOf = this.activity.logFiles[i].getName().indexOf("_");
        // The else branch clears des because a recycled view may still hold an earlier row's
        // description.
        if (indexOf > 4) {
            ((TextView) view.findViewById(R.id.title)).setText(this.activity.logFiles[i].getName().substring(0, indexOf));
            ((TextView) view.findViewById(R.id.des)).setText(this.activity.logFiles[i].getName().substring(indexOf + 1));
        } else {
            ((TextView) view.findViewById(R.id.title)).setText(this.activity.logFiles[i].getName());
            ((TextView) view.findViewById(R.id.des)).setText(null);
        }
        return view;
    }
}
