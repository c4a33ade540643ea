/*
 * Lists the files in the crash handler's temp directory for viewing. It shows a no-data view when
 * there are none and gives the list its click and long-click handlers and its adapter. Each
 * handler receives this activity, and the package-visible logFiles and logText fields are visible
 * to them. The back key first hides the log text view before it leaves the screen.
 */
package com.alterel.base.crash;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;

public class LogActivity extends Activity {
    private ListView logList = null;
    EditText logText = null;
    File[] logFiles = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Called before getTempDir, with its return value unused.
        CrashHandler.getInstance();
        File tempDir = new File(CrashHandler.getTempDir());
        // A missing directory becomes an empty array, so the length check below never sees null
        // from this branch.
        logFiles = tempDir.exists() ? tempDir.listFiles() : new File[0];
        if (logFiles.length <= 0) {
            findViewById(R.id.nodata).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.nodata).setVisibility(View.GONE);
        }
        logList = (ListView) findViewById(R.id.loglist);
        logText = (EditText) findViewById(R.id.log_text);
        logList.setOnItemClickListener(new LogItemClickListener(this));
        logList.setOnItemLongClickListener(new LogItemLongClickListener(this));
        logList.setAdapter(new LogListAdapter(this));
    }

    @Override
    public void onBackPressed() {
        // With log text showing, back only hides it. A second press leaves the activity.
        if (logText.getVisibility() == View.VISIBLE) {
            logText.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            finish();
        }
    }
}
