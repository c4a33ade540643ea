/*
 * Transit screen that, when started with request_code 0, opens the system notification-access
 * settings, schedules the guide 600 ms later and starts a watchdog. The watchdog brings this
 * activity back once access is granted, and gives up after one minute. Once the activity has been
 * stopped and then resumes, it finishes, showing a toast if access is now enabled. onDestroy shuts
 * the watchdog down.
 */
package com.drarivik.notificationlib.notificationhelper.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.cmcm.locker.sdk.notificationhelper.impl.util.ActivityHelper;
import com.drarivik.notificationlib.R;
import com.drarivik.notificationlib.notificationhelper.ActivityGuideCallback;
import com.drarivik.notificationlib.notificationhelper.GuideWatchdog;
import com.drarivik.notificationlib.notificationhelper.NotificationAccessUtils;

public class NotifyGuideTransitActivity extends Activity {

    private boolean stopped = false;
    private int requestCode = -1;

    private GuideWatchdog monitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent startIntent = getIntent();
        if(startIntent.hasExtra("request_code")) {
            requestCode = startIntent.getIntExtra("request_code", -1);
        }

        // A missing or other request code (default -1) leaves the activity idle, with no watchdog.
        if(requestCode == 0) {
            Intent intent = NotificationAccessUtils.createSettingsIntent();
            ActivityHelper.startActivitySafely(this, intent);//需要延迟guide界面显示
            SocialMaskGuideActivity.launchDelayed(NotifyGuideTransitActivity.this);
            ActivityGuideCallback callback = new ActivityGuideCallback(this);
            monitor = new GuideWatchdog(callback);
            monitor.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs right after onCreate; the flag set in onStop marks the later return
        // from settings.
        if(stopped) {
            finish();
            if(NotificationAccessUtils.isNotificationEnabled(this)) {
                Toast.makeText(this, R.string.guide_message_notify_enable_toast, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(monitor != null) {
            monitor.onDestroy();
        }
    }
}
