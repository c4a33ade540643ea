/*
 * Settings screen for the charge lock screen: onCreate reads stored preferences into the master
 * switch, the scene option dialog, the row listeners and the report switch, and refreshViews then
 * enables or dims every dependent row from the stored switch state. Static helpers take the
 * activity as a parameter and act on its fields; enableChargeScreen, for example, records the
 * first enable time, turns on message defaults and shows the welcome animation. The observer is
 * registered in onStart and removed in onStop. The entry type from the intent selects lock-screen
 * window flags and the source code sent with each SettingsReport, and onDestroy compares the
 * switch with its starting value to send a StyleReport.
 */
package com.drarivik.ss5.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.AppInitializer;
import com.alterel.permission.PermissionCheckerFactory;
import com.alterel.permission.TipInfo;
import com.alterel.screensaver.ScreenSaverEntry;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.alterel.util.AppLaunchHelper;
import com.alterel.util.OverlayPermissionUtils;
import com.drarivik.notificationlib.notificationhelper.NotificationAccessUtils;
import com.drarivik.screensavernew.DismissKeyguardActivity;
import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavernew.report.event.StyleReport;
import com.drarivik.screensavernew.report.event.ActionReport;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavernew.util.ScreenSaverUtils;
import com.drarivik.screensavernew.widget.ScreenSaverWelcomeView;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.drarivik.ss5.launch.LaunchHelper;
import com.drarivik.ss5.report.AutoCleanReport;
import com.drarivik.ss5.report.EnableDownReport;
import com.drarivik.ss5.report.DisableReasonReport;
import com.drarivik.ss5.report.SettingsReport;
import com.drarivik.ss5.ui.widget.AlertDialogImpl;
import com.drarivik.ss5.ui.widget.CommonSwitchButton;
import com.drarivik.ss5.ui.widget.SettingOptionDlg;
import com.talvelor.sideslip.conflict.sideslip.SideNotifier;

public class ScreenSaverSettingActivity
        extends CMBaseActivity implements View.OnClickListener {
    /**
     * Load type captured in onCreate from ScreenSaverUtils.getDefaultLoadType; onDestroy maps it
     * into the StyleReport style and treats 3 specially.
     */
    private int initialState;
    SettingOptionDlg optionDialog;
    /**
     * Summary line of the scene row; onResume rewrites it from the stored scene on every resume.
     */
    TextView optionSummaryText;
    AlertDialogImpl settingListener;
    /**
     * 入口
     */
    int fromType = 0;
    ScreenSaverWelcomeView welcomeView;

    /**
     * Switch state as read in onCreate; onDestroy compares the widget against it to tell whether
     * the switch was turned on, turned off or left as it was.
     */
    private boolean chargeSwitchOn;

    /**
     * 充电锁屏总开关
     */
    CommonSwitchButton chargeSwitch = null;

    private View shortcutItem = null;

    /**
     * 来电/短信提醒设置
     */
    private View messageItem = null;

    private View aboutItem = null;

    private View optionItem = null;

    /**
     * 允许匿名统计
     */
    private CommonSwitchButton allowReportSwitch;

    /**
     * Set to 2 by markChargeActionChanged; onDestroy reports style 7 only when this is 1 and
     * initialState is 3.
     */
    int chargeAction = 0;

    /**
     * Observer handed to SideNotifier between onStart and onStop; its callbacks are delivered
     * through a Handler on the main looper.
     */
    private ContentObserver settingsObserver = new SettingsObserver(this,
            new Handler(Looper.getMainLooper()));

    // 按勾选项上报，未勾选任何项时上报 100
    static void reportFeedback(CheckBox first, CheckBox second, CheckBox third, CheckBox fourth, String content) {
        // Each checked box sends its own DisableReasonReport with op 2 and the same free text, so
        // ticking the first and third boxes sends two reports, with reasons 1 and 3.
        if (first.isChecked()) {
            new DisableReasonReport().setOp(2).setReason(1).setOtherReason(content).send(false);
        }
        if (second.isChecked()) {
            new DisableReasonReport().setOp(2).setReason(2).setOtherReason(content).send(false);
        }
        if (third.isChecked()) {
            new DisableReasonReport().setOp(2).setReason(3).setOtherReason(content).send(false);
        }
        if (fourth.isChecked()) {
            new DisableReasonReport().setOp(2).setReason(4).setOtherReason(content).send(false);
        }
        // Re-reads all four boxes; when none is checked this is the only report sent.
        if (!first.isChecked() && !second.isChecked() && !third.isChecked() && !fourth.isChecked()) {
            new DisableReasonReport().setOp(2).setReason(100).setOtherReason(content).send(false);
        }
    }

    /**
     * Returns the value it stores, 2; with chargeAction at 2, onDestroy picks style 4 rather than
     * 7 when initialState is 3.
     */
    static int markChargeActionChanged(ScreenSaverSettingActivity activity) {
        activity.chargeAction = 2;
        return 2;
    }

    /**
     * Overlay permission request with this screen's title and description. The result goes to
     * PermissionResultListener.
     */
    static void requestOverlayPermission(ScreenSaverSettingActivity activity) {
        TipInfo info = new TipInfo();
        info.title = activity.getString(R.string.ir);
        info.desc = activity.getString(R.string.iq);
        // Permission checker of kind 1 shows the tip built above, and PermissionResultListener
        // gets the outcome along with this activity.
        PermissionCheckerFactory.create(activity, (byte) 1).check(info, new PermissionResultListener(activity));
    }

    /**
     * 开启充电锁屏
     */
    static void enableChargeScreen(ScreenSaverSettingActivity activity) {
        // open_screen_save_time is written only while it is still 0, so a later re-enable keeps
        // the first enable time.
        ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(activity.getApplicationContext());
        // 充电锁屏开启时间
        if (prefs.getLong("open_screen_save_time", 0L) == 0L) {
            prefs.putLong("open_screen_save_time", System.currentTimeMillis());
        }
        // Unlike the first-open time, this timestamp is overwritten on every enable from this
        // screen.
        DependenceHolder.instance.putLong("charge_master_enabled_time_from_setting",
                System.currentTimeMillis());
        ReportManager.getInstance().report(new ActionReport((byte) 2, (byte) 1, 0, (byte) 0));
        // With notification access granted, message reminders are switched on; auto light defaults
        // to true, so it is written only when it was stored as false.
        if (NotificationAccessUtils.isNotificationEnabled(activity)) {
            ScreenSaverPrefs appPrefs = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
            //来电/短信提醒开关设置为开
            if (!appPrefs.getBoolean("charge_screen_message_notify_switch", false)) {
                appPrefs.putBoolean("charge_screen_message_notify_switch", true);
            }
            //来电/短信自动点亮设置为开
            if (!appPrefs.getBoolean("charge_screen_message_auto_light_switch", true)) {
                appPrefs.putBoolean("charge_screen_message_auto_light_switch", true);
            }
        }
        ScreenSaverEntry.handleScreenOn(0, 300, null, true);
        activity.welcomeView = ScreenSaverWelcomeView.show(activity, true, true, null);
        // show may return null, and the animation and AutoCleanReport happen only when a view was
        // created.
        if (activity.welcomeView != null) {
            activity.welcomeView.playAnimation();
            new AutoCleanReport().setSource((byte) 1).send(false);
        }
        // Checks the master switch widget; EnableDownReport op 2 marks an enable from this screen,
        // while the tools screen sends op 1.
        activity.chargeSwitch.setCheckedState(true, false);
        new EnableDownReport().setOp((byte) 2).send(false);
    }

    /**
     * @param type 用户入口
     */
    public static void start(Context ctx, int type) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen, and
        // FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing instance in its task;
        // from_type later picks the window flags and the report source.
        Intent intent = new Intent(ctx, ScreenSaverSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from_type", type);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.k);

        fromType = getIntent().getIntExtra("from_type", 0);
        // Entry type 3 shows this screen over the lock screen and asks the system to dismiss a
        // non-secure keyguard.
        if (fromType == 3) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        TextView comeSource = (TextView) findViewById(R.id.da);

        String newString = getString(R.string.jx);
        String rightText = getString(R.string.k3);
        // 设置字体格式化
        SpannableString ss = new SpannableString(newString + " " + rightText);
        TypefaceSpan customTypeface = new TypefaceSpan("sans-serif");
        ss.setSpan(customTypeface,
                newString.length() + 1, ss.length(), 0);
        AbsoluteSizeSpan ab = new AbsoluteSizeSpan(10, true);
        ss.setSpan(ab,
                newString.length() + 1, ss.length(), 0);
        ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.sc));
        ss.setSpan(fcs,
                newString.length() + 1, ss.length(), 0);
        comeSource.setText(ss);

        ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(AppInitializer.getContext());

        chargeSwitch = (CommonSwitchButton) findViewById(R.id.db);

        // The master switch is read from charge_screen_switch, false by default, and mirrored into
        // chargeSwitchOn for the comparison in onDestroy.
        boolean enable = prefs.getBoolean("charge_screen_switch", false);
        if (enable) {
            chargeSwitchOn = true;
            chargeSwitch.setCheckedState(true, false);

        } else {
            chargeSwitchOn = false;
            chargeSwitch.setCheckedState(false, false);
        }

        initialState = ScreenSaverUtils.getDefaultLoadType();


        // Clicks on the master switch go to SettingDialogClickListener with this activity, not to
        // onClick below.
        findViewById(R.id.db).setOnClickListener(new SettingDialogClickListener(this));
        optionSummaryText = (TextView) findViewById(R.id.df);
        optionItem = findViewById(R.id.dc);
        optionItem.setOnClickListener(new PopupShowClickListener(this));

        // The stored scene tag selects which option starts checked; options are tagged 1 and 2,
        // matching the cases in onResume.
        int showScene = ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getScreenSaverShowScene();

        optionDialog = new SettingOptionDlg();
        optionDialog.addOption(getString(R.string.kc), 1);
        optionDialog.addOption(getString(R.string.kd), 2);
        optionDialog.checkOptionByTag(showScene);
        optionDialog.listener = new SceneSelectListener(this);


        shortcutItem = findViewById(R.id.dk);
        shortcutItem.setOnClickListener(new OverChargingReminderClickListener(this));
        messageItem = findViewById(R.id.dg);
        messageItem.setOnClickListener(new NotificationReminderClickListener(this));

        aboutItem = findViewById(R.id.setting_about);
        aboutItem.setOnClickListener(new LauncherClickListener(this));
        // The about row is made visible only when storage access is present; otherwise it keeps
        // the layout's visibility.
        if (ScreenSaverUtils.hasStorageAccess()) {
            aboutItem.setVisibility(View.VISIBLE);
        }


        // The whole row and the switch inside it get separate listeners.
        View anonyStoreItem = findViewById(R.id.dx);
        allowReportSwitch = (CommonSwitchButton) anonyStoreItem.findViewById(R.id.e0);
        anonyStoreItem.setOnClickListener(new ScreenSaverClickListener(this));
        // 设置默认值
        boolean isAllowed = ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getBoolean("isAllowedReportInfo", true);
        // Reporting counts as allowed when isAllowedReportInfo was never stored.
        setAllowReportChecked(isAllowed);


        allowReportSwitch.setOnClickListener(new ReportToggleListener(this));


        // These three rows are handled by onClick.
        findViewById(R.id.e1).setOnClickListener(this);
        findViewById(R.id.dr).setOnClickListener(this);
        findViewById(R.id.dt).setOnClickListener(this);

        /*
        * 兼容老的充电锁屏状态
        */
        boolean isFromOldStatus = prefs.getBoolean("charge_screen_switched_setted", false);
        // Runs only until charge_screen_switched_setted is stored true, which happens right after;
        // an enabled switch turns the screen state on, and a disabled one writes the disabled
        // state through setChargeScreenEnabled.
        if (!isFromOldStatus) {

            if (enable) {
                ScreenSaverEntry.setScreenStateOn();
            } else {
                prefs.setChargeScreenEnabled(enable);
            }
            prefs.putBoolean("charge_screen_switched_setted", true);
        }

        // Opening the screen sends op 1 with the entry source from getSourceCode.
        new SettingsReport()
                .setOp((byte) 1)
                .setSource(getSourceCode())
                .send(false);
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.c;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // An enabled switch without overlay permission gets the screen state turned off;
        // refreshViews runs after this, so the rows show the preference as it stands after that
        // call.
        if (isChargeSwitchOn()
                && !OverlayPermissionUtils
                .canDrawOverlays())
            ScreenSaverEntry
                    .setScreenStateOff();

        refreshViews();
        // Scenes 1 and 2 pick the summary text; any other stored value leaves the summary
        // unchanged.
        switch (ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getScreenSaverShowScene()) {
            case 1:
                if (null != optionSummaryText) {
                    optionSummaryText.setText(getString(R.string.kc));
                }
                break;
            case 2:
                if (null != optionSummaryText) {
                    optionSummaryText.setText(getString(R.string.kd));
                }
                break;
            default:
                break;
        }

        // While screen_locker_switch is stored true, this screen closes on every resume.
        if (ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getBoolean("screen_locker_switch", false)) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // notifyAllOff is sent before the observer is registered; onStop removes the same observer
        // and sends key 256, so the two calls must stay paired across onStart and onStop.
        SideNotifier.getInstance().notifyAllOff(this.getApplicationContext());
        SideNotifier.getInstance().registerOnObserver(this.getApplicationContext(), settingsObserver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SideNotifier.getInstance().unregisterObserver(this.getApplicationContext(), settingsObserver);
        SideNotifier.getInstance().notifyKeyChanged(this.getApplicationContext(), 256);
    }

    /**
     * Reads the stored switch, not the widget, then checks the switch and enables or dims the
     * scene, over-charging, message and about rows; call it after any change to
     * charge_screen_switch so the rows match.
     */
    final void refreshViews() {
        boolean isOpen;
        isOpen = isChargeSwitchOn();

        chargeSwitch.setChecked(isOpen);

        optionItem.setEnabled(isOpen);
        TextView option = (TextView) this.findViewById(R.id.de);
        TextView option_summary = (TextView) this.findViewById(R.id.df);
        ImageView option_icon = (ImageView) this.findViewById(R.id.dd);
        applyPrimaryTextColor(option, isOpen);
        applySecondaryTextColor(option_summary, isOpen);
        applyIconAlpha(option_icon, isOpen);

        shortcutItem.setEnabled(isOpen);
        TextView shortcut = (TextView) this.findViewById(R.id.dm);
        TextView shortcut_summary = (TextView) this.findViewById(R.id.dn);
        ImageView shortcut_icon = (ImageView) this.findViewById(R.id.dl);
        // The over-charging summary comes from OverChargingTimeHelper built on the shared prefs.
        shortcut_summary.setText(new OverChargingTimeHelper(ScreenSaverPrefs.getInstance(AppInitializer.getContext())).getOverChargingSummary(this.getApplicationContext(), true));
        applyPrimaryTextColor(shortcut, isOpen);
        applySecondaryTextColor(shortcut_summary, isOpen);
        applyIconAlpha(shortcut_icon, isOpen);

        //消息通知设置
        messageItem.setEnabled(isOpen);

        boolean isFunctionAvailable = NotificationAccessUtils.isNotificationEnabled(this);
        boolean isChecked = ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getBoolean("charge_screen_message_notify_switch", false);

        TextView message = (TextView) this.findViewById(R.id.di);
        TextView message_summary = (TextView) this.findViewById(R.id.dj);
        ImageView message_icon = (ImageView) this.findViewById(R.id.dh);
        // The message summary shows k6 only when the switch is on, notification access is granted
        // and the notify preference is set; if any one is missing it shows k5.
        if (isOpen && isFunctionAvailable && isChecked) {
            message_summary.setText(this.getString(R.string.k6));
        } else {
            message_summary.setText(this.getString(R.string.k5));
        }

        applyPrimaryTextColor(message, isOpen);
        applySecondaryTextColor(message_summary, isOpen);
        applyIconAlpha(message_icon, isOpen);


        // The about row has no summary, so only its title and icon are styled.
        aboutItem.setEnabled(isOpen);
        TextView launcher = (TextView) this.findViewById(R.id.dq);
        ImageView launcher_icon = (ImageView) this.findViewById(R.id.dp);
        applyPrimaryTextColor(launcher, isOpen);
        applyIconAlpha(launcher_icon, isOpen);


    }

    /**
     * Null views are ignored; enabled rows get color qh and disabled rows qg.
     */
    private void applyPrimaryTextColor(TextView textView, boolean isChargeOn) {
        if (null == textView) return;
        if (isChargeOn) {
            textView.setTextColor(getResources().getColor(R.color.qh));
        } else {
            textView.setTextColor(getResources().getColor(R.color.qg));
        }
    }

    /**
     * Same rule for summaries, with qc when enabled and qb when disabled.
     */
    private void applySecondaryTextColor(TextView textView, boolean isChargeOn) {
        if (null == textView) return;
        if (isChargeOn) {
            textView.setTextColor(getResources().getColor(R.color.qc));
        } else {
            textView.setTextColor(getResources().getColor(R.color.qb));
        }
    }

    /**
     * Disabled rows show the icon at 40% opacity, enabled rows at full opacity.
     */
    private static void applyIconAlpha(ImageView imageView, boolean isChargeOn) {
        if (null == imageView) return;
        if (isChargeOn) {
            imageView.setAlpha(1F);
        } else {
            imageView.setAlpha(0.4F);
        }
    }

    /**
     * 充电锁屏开关是否打开
     *
     * @return 是否打开
     */
    static boolean isChargeSwitchOn() {
        // Returns false when no prefs instance comes back or when the key was never stored.
        ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
        if (null != prefs) {
            return prefs.getBoolean(
                    "charge_screen_switch",
                    false);

        }
        return false;
    }


    /**
     * 消息提醒开关是否打开
     *
     * @return 是否打开
     */
    static boolean isMessageNotifyOn() {
        ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
        // Reads the message reminder flag, which is false when never stored.
        return prefs.getBoolean(
                "charge_screen_message_notify_switch",
                false);
    }

    /**
     * Saves nothing and skips the superclass, so a recreated screen rebuilds its state from
     * preferences in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onClick(View view) {
        // Every case sends SettingsReport op 2 and action 3 with a feature code per row: 5 for
        // about, 6 for app launch and 8 for the local page.
        switch (view.getId()) {

            case R.id.dr:
                SettingsAboutActivity.start(this, fromType);
                new SettingsReport()
                        .setOp((byte) 2)
                        .setSource(getSourceCode())
                        .setFeatures((byte) 5)
                        .setAction((byte) 3)
                        .send(false);
                break;


            case R.id.dt:
                // Launches the app by this package's name; for the lock screen entry it also
                // starts DismissKeyguardActivity.
                AppLaunchHelper.launchApp(getPackageName(), getApplicationContext());
                if (fromType == 3) {
                    DismissKeyguardActivity.startDismissActivity(this.getApplicationContext());
                }
                new SettingsReport()
                        .setOp((byte) 2)
                        .setSource(getSourceCode())
                        .setFeatures((byte) 6)
                        .setAction((byte) 3)
                        .send(false);
                break;

            case R.id.e1:
                // Opens local page 1; the flag passes on whether this screen came from the lock
                // screen entry.
                LaunchHelper.launchLocalWeb(this, 1,
                        fromType == 3);
                new SettingsReport()
                        .setOp((byte) 2)
                        .setSource(getSourceCode())
                        .setFeatures((byte) 8)
                        .setAction((byte) 3)
                        .send(false);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing before the activity goes away avoids leaking
        // its window.
        if (optionDialog != null && optionDialog.isShowing()) {
            optionDialog.dismiss();
        }

        // stin is 3 when the switch ends where it started, 2 when it was turned on and 1 when it
        // was turned off.
        boolean isOpen = chargeSwitch.isChecked();
        int stin = 3;
        if (isOpen == chargeSwitchOn) {
            stin = 3;
        } else if (isOpen) {
            stin = 2;
        } else {
            stin = 1;
        }
        ScreenSaverUtils.getDefaultLoadType();
        // openSource is 3 only when the initial load type is 3, and 0 otherwise.
        int openSource = 3 == initialState ? 3 : 0;

        int styOld = initialState;
        int sty = styOld;
        // The style is the initial load type, except that type 3 becomes 7 when chargeAction is 1
        // and 4 otherwise, for example after markChargeActionChanged sets 2.
        if (initialState == 3) {
            if (chargeAction == 1) {
                sty = 7;
            } else {
                sty = 4;
            }
        }
        ReportManager.getInstance().report(
                new StyleReport(fromType, stin, sty, openSource));
    }

    /**
     * 获取入口来源
     */
    final byte getSourceCode() {
        // Entry types not listed, including the default 0, map to 100; 3 gives 2, 6 gives 1, 7
        // gives 4 and 8 gives 3.
        byte source = 100;
        switch (fromType) {

            case 3:
                source = 2;
                break;
            case 6:
                source = 1;
                break;
            case 7:
                source = 4;
                break;
            case 8:
                source = 3;
                break;
        }
        return source;
    }

    /**
     * Sets only the report switch widget; the preference is not written here.
     */
    final void setAllowReportChecked(boolean isAllowed) {
        if (isAllowed) {
            allowReportSwitch.setCheckedState(true, false);
        } else {
            allowReportSwitch.setCheckedState(false, false);
        }
    }


}
