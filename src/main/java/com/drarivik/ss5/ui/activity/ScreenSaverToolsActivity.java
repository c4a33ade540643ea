/*
 * Entry screen that offers to turn on the charge lock screen. onCreate wires the main button and
 * two underlined links and sends the opening reports. onResume forwards to
 * ScreenSaverSettingActivity with entry type 6 when the switch is already stored on, or enables
 * directly when the screen was started with source 2. The main button enables at once when overlay
 * permission is held, and otherwise asks for it through a permission checker with
 * ToolsPermissionCallback. enableChargeScreen records timestamps, turns message defaults on,
 * forces the screen state on and shows the welcome animation, whose view onBackPressed checks
 * later.
 */
package com.drarivik.ss5.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alterel.AppInitializer;
import com.alterel.permission.PermissionCheckerFactory;
import com.alterel.permission.TipInfo;
import com.alterel.screensaver.ScreenSaverEntry;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.alterel.util.OverlayPermissionUtils;
import com.drarivik.notificationlib.notificationhelper.NotificationAccessUtils;
import com.drarivik.screensavernew.api.Providers;
import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavernew.report.event.OpReport;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavernew.util.ScreenSaverUtils;
import com.drarivik.screensavernew.widget.ScreenSaverWelcomeView;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.drarivik.ss5.launch.LaunchHelper;
import com.drarivik.ss5.report.AutoCleanReport;
import com.drarivik.ss5.report.EnableDownReport;
import com.drarivik.ss5.report.EnableReport;

/**
 * 锁屏工具栏
 *
 */
public class ScreenSaverToolsActivity extends CMBaseActivity
        implements View.OnClickListener {

    private ScreenSaverWelcomeView welcomeView;
    private TextView primaryButton;
    private TextView secondaryLink;
    private TextView tertiaryLink;
    Context mContext;

    /**
     * Source read from the :source_from extra, -1 when absent; value 2 skips the opening
     * EnableReport and triggers enabling in onResume.
     */
    private int sourceFrom = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this.getApplicationContext();
        getWindow().setBackgroundDrawableResource(R.color.ud);
        setContentView(R.layout.e);
        if (null != getIntent()) {
            sourceFrom = getIntent().getIntExtra(":source_from", -1);
        }
        // Holds whether the welcome view should be shown, not the stored switch; it is passed to
        // the welcome view and checked on back press.
        chargeSwitchOn = ScreenSaverUtils.shouldShowWelcomeView();

        findViewById(R.id.bp);

        primaryButton = (TextView) findViewById(R.id.bz);
        primaryButton.setOnClickListener(this);

        this.secondaryLink = (TextView) this.findViewById(R.id.br);
        // setFlags replaces all paint flags with underline alone.
        this.secondaryLink.getPaint().setFlags(
                Paint.UNDERLINE_TEXT_FLAG);

        this.tertiaryLink = (TextView) this.findViewById(R.id.bs);
        this.tertiaryLink.getPaint().setFlags(
                Paint.UNDERLINE_TEXT_FLAG);

        secondaryLink.setOnClickListener(this);
        tertiaryLink.setOnClickListener(this);

        // OpReport 1 is sent on each creation, and EnableReport op 1 only when the source is not
        // 2.
        ReportManager.getInstance().report(
                new OpReport(
                        1));
        if (sourceFrom != 2) {
            new EnableReport()
                    .setOp((byte) 1)
                    .send(false);
        }

    }

    /**
     * @param sourceFrom 来源
     */
    public static void start(Context ctx, int sourceFrom) {
        Intent intent = new Intent(ctx, ScreenSaverToolsActivity.class);
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(ctx instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(":source_from", sourceFrom);
        ctx.startActivity(intent);
	}


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back with the switch now stored on forwards to the
        // settings screen and closes this one; with source 2 and the switch off,
        // enableChargeScreen runs again on each resume.
        if (ScreenSaverPrefs.getInstance(
                this)
                .getBoolean(
                        "charge_screen_switch",
                        false)) {
            ScreenSaverSettingActivity.start(this, 6);
            finish();
        } else {
            if (sourceFrom == 2)
                enableChargeScreen();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared view controller when this screen is destroyed.
        Providers.viewController.onRelease();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d("ScreenSaverToolsAct", "onBackPressed.");
        ReportManager.getInstance().report(
                new OpReport(
                        3));

        // Settings opens on back press only when a welcome view was created and is visible and
        // chargeSwitchOn was true at creation; the screen finishes either way.
        if (welcomeView != null) {
            if (chargeSwitchOn && welcomeView.getVisibility() == View.VISIBLE) {
                ScreenSaverSettingActivity.start(mContext,
                        6);
            }
        }
        finish();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1, the message defaults are turned on only when the switch is stored on
        // and notification access is granted; auto light defaults to true, so it is written only
        // when stored false.
        if (requestCode == 1) {
            boolean enable = ScreenSaverPrefs.getInstance(this)
                    .getBoolean("charge_screen_switch", false);
            if (enable && NotificationAccessUtils.isNotificationEnabled(this)) {
                ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(
                        AppInitializer.getContext());

                //来电/短信提醒开关设置为开
                if (!prefs
                        .getBoolean(
                                "charge_screen_message_notify_switch",
                                false)) {
                    prefs
                            .putBoolean(
                                    "charge_screen_message_notify_switch",
                                    true);
                }

                //来电/短信自动点亮设置为开
                if (!prefs
                        .getBoolean(
                                "charge_screen_message_auto_light_switch",
                                true)) {
                    prefs
                            .putBoolean(
                                    "charge_screen_message_auto_light_switch",
                                    true);
                }
            }


        }

    }

    boolean chargeSwitchOn;

    @Override
    public void onClick(View v) {
        // The main button sends EnableReport op 2 whether it enabled directly or started the
        // permission request.
        if (v.getId() == R.id.bz) {

            ReportManager.getInstance()
                    .report(new OpReport(
                            2));
            if (OverlayPermissionUtils
                    .canDrawOverlays()) {
                enableChargeScreen();
            } else {
                TipInfo info = new TipInfo();
                info.title = getString(R.string.ir);
                info.desc = getString(R.string.iq);
                PermissionCheckerFactory.create(this, (byte) 1)
                        .check(info, new ToolsPermissionCallback(this));
            }
            new EnableReport()
                    .setOp((byte) 2)
                    .send(false);
        } else if (v.getId() == R.id.br) {
            // The two links open local pages 1 and 3 without lock screen handling and send ops 3
            // and 4.
            LaunchHelper.launchLocalWeb(this, 1, false);
            new EnableReport().setOp((byte) 3).send(false);
        } else if (v.getId() == R.id.bs) {
            LaunchHelper.launchLocalWeb(this, 3, false);
            new EnableReport().setOp((byte) 4).send(false);
        }
    }

    /**
     * 开启充电锁屏
     */
    private void enableChargeScreen() {
        // 充电锁屏开启时间
        DependenceHolder.instance.putLong(
                "charge_master_enabled_time_from_tools_entry", System.currentTimeMillis());
        // The tools-entry timestamp is always overwritten, while open_screen_save_time is written
        // only when still 0, so it keeps the first enable.
        ScreenSaverPrefs animationPref = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
        // 充电锁屏开启时间
        long openTime = animationPref.getLong("open_screen_save_time", 0L);
        if (0 == openTime) {
            animationPref.putLong("open_screen_save_time",
                    System.currentTimeMillis());
        }

        if (NotificationAccessUtils.isNotificationEnabled(this)) {
            //来电/短信提醒开关设置为开
            if (!animationPref
                    .getBoolean(
                            "charge_screen_message_notify_switch",
                            false)) {
                animationPref
                        .putBoolean(
                                "charge_screen_message_notify_switch",
                                true);
            }

            //来电/短信自动点亮设置为开
            if (!animationPref
                    .getBoolean(
                            "charge_screen_message_auto_light_switch",
                            true)) {
                animationPref
                        .putBoolean(
                                "charge_screen_message_auto_light_switch",
                                true);
            }
        }

        // 一旦进入这里，强制开启充电锁屏
        ScreenSaverEntry.setScreenStateOn();
        // ToolsResultCallback receives the welcome view's result; a null return skips the
        // animation and the AutoCleanReport.
        welcomeView = ScreenSaverWelcomeView.show(
                this, chargeSwitchOn, false, new ToolsResultCallback(this));
        if (null != welcomeView) {
            welcomeView.playAnimation();
            new AutoCleanReport().setSource((byte) 1).send(false);
        }
        // EnableDownReport op 1 marks an enable from this screen; the settings screen sends op 2.
        new EnableDownReport().setOp((byte) 1).send(false);
    }


}
