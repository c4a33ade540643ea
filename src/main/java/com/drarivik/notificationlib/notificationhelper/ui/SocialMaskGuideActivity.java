/*
 * Guide screen that picks step images by locale, shows one of several instruction layers chosen by
 * API level and intent extras, and dismisses the keyguard when the device is locked. It closes
 * itself on any touch, on back, and whenever it resumes or receives a new intent while
 * notification access is already granted. launchDelayed opens it 600 ms after a caller has started
 * the settings screen.
 */
package com.drarivik.notificationlib.notificationhelper.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.drarivik.notificationlib.R;
import com.drarivik.notificationlib.notificationhelper.NotificationAccessUtils;

import java.util.Locale;

public class SocialMaskGuideActivity extends Activity {

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, such as the main thread; a null context is ignored.
     */
    public static void launchDelayed(Context context) {

        if (context != null) {

            new Handler().postDelayed(new GuideLaunchTask(context), 600);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.notification_enable_guide);

        ImageView mImageView1 = (ImageView) findViewById(R.id.notification_access_d_step1);
        ImageView mImageView2 = (ImageView) findViewById(R.id.notification_access_d_step2);

        ImageView mImageView3 = (ImageView) findViewById(R.id.notification_access_step1);
        ImageView mImageView4 = (ImageView) findViewById(R.id.notification_access_step2);


        // Yields language-country, e.g. "zh-CN"; a locale with no country gives "zh-", which fails
        // both equals checks and falls to the next branch.
        String language = String.format("%s-%s", Locale.getDefault().getLanguage(), Locale.getDefault().getCountry());
        if (language != null && (language.equals("zh-CN") || language.equals("zh"))) {
            mImageView1.setImageResource(R.drawable.notification_access_step1_cn);
            mImageView2.setImageResource(R.drawable.notification_access_step2_cn);

            mImageView3.setImageResource(R.drawable.notification_access_step1_cn);
            mImageView4.setImageResource(R.drawable.notification_access_step2_cn);
        } else if (language != null && language.indexOf("zh") != -1) {
            mImageView1.setImageResource(R.drawable.notification_access_step1_tw);
            mImageView2.setImageResource(R.drawable.notification_access_step2_tw);

            mImageView3.setImageResource(R.drawable.notification_access_step1_tw);
            mImageView4.setImageResource(R.drawable.notification_access_step2_tw);
        } else {
            mImageView1.setImageResource(R.drawable.notification_access_step1);
            mImageView2.setImageResource(R.drawable.notification_access_step2);

            mImageView3.setImageResource(R.drawable.notification_access_step1);
            mImageView4.setImageResource(R.drawable.notification_access_step2);

        }

        boolean isShowMoreInfo = getIntent().getBooleanExtra("is_show_moreinfo", false);

        boolean isFromIswiper = getIntent().getBooleanExtra("is_from_iswipe", false);

        findViewById(R.id.pre_guid).setVisibility(View.GONE);

        findViewById(R.id.tv_privacy_assurance).setVisibility(isFromIswiper ? View.VISIBLE : View.GONE);

        // From API 18, is_show_moreinfo picks between two system guide layers; below it,
        // is_from_iswipe takes priority over that extra.
        if (Build.VERSION.SDK_INT >= 18) {
            //18以上
            if (isShowMoreInfo) {
                findViewById(R.id.system_guide_layer_notify).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.system_guide_layer).setVisibility(View.VISIBLE);
            }
        } else {
            //18以下的

            if(isFromIswiper) {
                findViewById(R.id.notification_single_tv).setVisibility(View.VISIBLE);
            } else {
                if (isShowMoreInfo) {
                    findViewById(R.id.layout_set_layer_low_ver_notify).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.layout_set_layer_low_ver).setVisibility(View.VISIBLE);
                }
            }
        }


        boolean isLockScreen;

        // isKeyguardLocked exists from API 16, so older versions use
        // inKeyguardRestrictedInputMode; a missing service counts as unlocked.
        android.app.KeyguardManager km = (android.app.KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (km != null) {
            if (Build.VERSION.SDK_INT >= 16) {
                isLockScreen = km.isKeyguardLocked();
            } else {
                isLockScreen = km.inKeyguardRestrictedInputMode();
            }
        } else {
            isLockScreen = false;
        }

        if (isLockScreen) {
            Window mWindow = getWindow();
            WindowManager.LayoutParams params = mWindow.getAttributes();
            // Asks the system to dismiss the keyguard while this window is shown.
            params.flags |= android.view.WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
            mWindow.setAttributes(params);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch event, including the first down, closes the guide.
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this instance re-checks access and closes the guide once it is
        // granted.
        if (NotificationAccessUtils.isNotificationEnabled(this)) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (NotificationAccessUtils.isNotificationEnabled(this)) {
            finish();
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
