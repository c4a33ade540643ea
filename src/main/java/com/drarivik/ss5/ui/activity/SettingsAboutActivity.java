/*
 * About page for the charge lock screen settings: it shows a fixed title and the app version,
 * closes when its root view is tapped, and relaunches the app from a second control. Entry type 3,
 * the lock screen entry, opens it over the keyguard, makes it finish on pause and starts
 * DismissKeyguardActivity after the app is launched.
 */
package com.drarivik.ss5.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.alterel.util.AppLaunchHelper;
import com.drarivik.launcher.DeviceUtils;
import com.drarivik.screensavernew.DismissKeyguardActivity;

/**
 * 充电锁屏设置－关于界面
 *
 */
public class SettingsAboutActivity extends CMBaseActivity implements View.OnClickListener {
    /**
     * 入口
     */
    private int fromType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p);


        fromType = getIntent().getIntExtra("from_type", 0);
        if(fromType == 3) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        // The root view is made transparent, and tapping it anywhere closes the page.
        View content = this.findViewById(R.id.j2);
        content.setBackgroundColor(0);
        content.setOnClickListener(this);

        TextView tx = (TextView) findViewById(R.id.j4);
        tx.setText(R.string.jw);

        // 版本
        String ver = DeviceUtils.getAppVersionName(
                getApplicationContext());
        // With no version name the version view keeps its layout text; otherwise R.string.a3 is
        // filled with the name.
        if (ver != null) {
            StringBuffer version_desc = new StringBuffer();
            version_desc.append(ver);
            String clause = String.format(getString(R.string.a3,
                    version_desc.toString()));
            TextView version = (TextView)findViewById(R.id.ec);
            version.setText(clause);
        }
        findViewById(R.id.ed).setOnClickListener(this);

    }


    @Override
    protected void onPause() {
        super.onPause();
        // From the lock screen entry, the page closes as soon as it is paused.
        if(fromType == 3) {
            finish();
        }
    }

    public static void start(Context context, int fromType) {

        // A null context starts nothing.
        if (context != null) {
            Intent intent = new Intent();
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("from_type", fromType);
            intent.setClass(context, SettingsAboutActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.j2://返回设置页面
                finish();
            break;

            case R.id.ed:
                AppLaunchHelper.launchApp(getPackageName(), getApplicationContext());
                if(fromType == 3) {
                    DismissKeyguardActivity.startDismissActivity(this.getApplicationContext());
                }
                break;

        }
    }
}
