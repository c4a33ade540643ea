/*
 * Shows the full text of a tapped log file. The click position indexes LogActivity.logFiles
 * directly, so that array must match the list's order. Each line is read and rejoined with "\n",
 * and the result fills logText before it is made visible.
 */
package com.alterel.base.crash;

import android.view.View;
import android.widget.AdapterView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

final class LogItemClickListener implements AdapterView.OnItemClickListener {
    private LogActivity activity;

    LogItemClickListener(LogActivity logActivity) {
        this.activity = logActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        File file = this.activity.logFiles[i];
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            StringBuilder stringBuilder = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                stringBuilder.append(line);
                stringBuilder.append("\n");
            }
            this.activity.logText.setText(stringBuilder.toString());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        // This runs even after a read error, so logText is then shown with whatever text it held
        // before.
        this.activity.logText.setVisibility(View.VISIBLE);
    }
}
