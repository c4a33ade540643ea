/*
 * Settings screen for screen-saver message notifications. onCreate builds a list of launchable
 * apps, marks each one enabled when its package appears in NotificationFilter's ignored-package
 * list, sorts the list and hands it to a RecyclerView adapter. The switch states combine
 * ScreenSaverPrefs keys with the charge-screen switch and notification-access state, and
 * refreshSwitchStates recomputes them on every resume. Separate listener classes that receive this
 * activity handle the toggles and list clicks. A from_type of 3 shows the window over the lock
 * screen, finishes it on pause, and, if notification access was requested, starts
 * DismissKeyguardActivity when the activity is destroyed.
 */
package com.drarivik.ss5.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.AppInitializer;
import com.alterel.notification.NotificationFilter;
import com.alterel.permission.TipInfo;
import com.alterel.permission.PermissionCheckerFactory;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.notificationlib.notificationhelper.NotificationAccessUtils;
import com.drarivik.screensavernew.DismissKeyguardActivity;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.ss5.CoverInfo;
import com.drarivik.ss5.ui.widget.CommonSwitchButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScreenSaverNotificationSettingActivity extends CMBaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;    // 通知应用列表的 recyclerview
    /**
     * 锁屏消息通知开关
     */
    private CommonSwitchButton chargeScreenSwitch = null;
    /**
     * 锁屏消息自动亮屏开关
     */
    private CommonSwitchButton autoLightSwitch = null;

    /**
     * 通知应用列表
     */
    AppListAdapter adapter;

    /**
     * NEW_TASK is needed because the context may not be an activity. CLEAR_TOP reuses an existing
     * instance through onNewIntent, which does not re-read from_type, so fromType keeps the value
     * read in onCreate.
     */
    public static void launch(Context context, int fromType) {
        Intent intent = new Intent(context, ScreenSaverNotificationSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from_type", fromType);
        context.startActivity(intent);
    }

    TextView nightModeTimeText;

    /**
     * Read once in onCreate. The value 3 selects the lock-screen path in onCreate, onPause and
     * onDestroy.
     */
    int fromType = 0;
    /**
     * Set by requestNotificationAccess and cleared in onDestroy, so the keyguard dismissal happens
     * at most once per request.
     */
    boolean pendingDismissKeyguard = false;

    /**
     * True only between onStop and the next callback that resets it. onBackPressed reads it to
     * decide whether to guard the super call.
     */
    private boolean stopped = false;
    @Override
    protected void onResume(){
        super.onResume();
        ScreenSaverPrefs pref = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
        // This is a one-shot reset. The flag is cleared first, and the notify switch is forced on
        // only if access is granted now; if access is still missing, the switch keeps its stored
        // value.
        if (pref.getBoolean("charge_screen_message_need_reset_buttons", false)) {
            pref.putBoolean("charge_screen_message_need_reset_buttons", false);
            if (NotificationAccessUtils.isNotificationEnabled(this)) {
                pref.putBoolean("charge_screen_message_notify_switch", true);
            }
        }
        refreshSwitchStates();
    }
    /**
     * 当状态变化时调用一下此函数，更新显示.
     */
    final void refreshSwitchStates() {
        // The message feature counts as on only when all three inputs are true. For example, with
        // charge screen on and access granted but the pref false, isSSMsgEnable is false and every
        // dependent control is greyed.
        final boolean isChargeScreenOn = ScreenSaverSettingActivity.isChargeSwitchOn();
        // 消息通知的开关
        boolean mAccessBoolean = NotificationAccessUtils.isNotificationEnabled(this);

        ScreenSaverPrefs pref = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
        boolean isMsgNotiEnable = pref.getBoolean("charge_screen_message_notify_switch", false);
        final boolean isSSMsgEnable = isChargeScreenOn && mAccessBoolean && isMsgNotiEnable;
        //自动亮屏
        final boolean isAutoLightOn = pref.getBoolean("charge_screen_message_auto_light_switch", true);

        TextView messageText = (TextView) this.findViewById(R.id.cx);
        if (messageText != null) {
            if (isSSMsgEnable) {
                messageText.setText(getString(R.string.ih));
            } else {
                messageText.setText(getString(R.string.charge_screen_message_off));
            }
        }

        // 充电屏
        chargeScreenSwitch.setEnabled(isChargeScreenOn);
        chargeScreenSwitch.setChecked(isSSMsgEnable, false);

        // 自动亮屏
        autoLightSwitch.setEnabled(isSSMsgEnable);
        autoLightSwitch.setChecked(isAutoLightOn, false);
        //自动亮屏文本
        setHighlightColor((TextView) findViewById(R.id.d0), isAutoLightOn && isSSMsgEnable);
        setSecondaryTextColor((TextView) findViewById(R.id.d2), isAutoLightOn && isSSMsgEnable);

        //免打扰时间段设置
        boolean isNightModeEnable = isSSMsgEnable && isAutoLightOn;
        setHighlightColor((TextView)findViewById(R.id.d4), isNightModeEnable);
        setSecondaryTextColor((TextView) findViewById(R.id.d5), isNightModeEnable);
        // 更新应用列表状态
        adapter.enabled = isSSMsgEnable;
        adapter.notifyDataSetChanged();

    }

    /**
     * Null views are ignored, so layouts without these ids do not crash the refresh.
     */
    private void setHighlightColor(TextView textView, boolean isHighLight) {
        if (textView != null) {
            if (isHighLight) {
                textView.setTextColor(getResources().getColor(R.color.qh));
            } else {
                textView.setTextColor(getResources().getColor(R.color.qg));
            }
        }
    }

    private void setSecondaryTextColor(TextView textView, boolean isHighLight) {
        if (textView != null) {
            if (isHighLight) {
                textView.setTextColor(getResources().getColor(R.color.qc));
            } else {
                textView.setTextColor(getResources().getColor(R.color.qb));
            }
        }
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.c;
    }

    @Override
    public void onClick(View v) {
        // The title text and the back image share this listener, and both just close the screen.
        switch (v.getId()) {
            case R.id.j4:
            case R.id.j3:
                finish();
                break;
        }
    }

    /**
     * Orders the list built in onCreate before it reaches the adapter.
     */
    private Comparator<CoverInfo> appComparator = new SwitchStateComparator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        stopped = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l);
        fromType = getIntent().getIntExtra("from_type", 0);
        // These window flags let the screen appear over the keyguard when launched from the lock
        // screen.
        if (fromType ==3) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

        // 取出用户选择过的应用
        notificationPackages = NotificationFilter.getIgnoredPackages();

        // 同步到ScreenSaverPrefs
        ScreenSaverPrefs.getInstance(AppInitializer.getContext()).saveNotificationList(
                notificationPackages);

        // Records that the user has opened this list at least once.
        ScreenSaverPrefs.getInstance(AppInitializer.getContext()).putBoolean(
                "screen_saver_notification_list_user_action_init", true);

        ImageButton button = (ImageButton) this.findViewById(R.id.j7);
        button.setVisibility(View.INVISIBLE);
        button.setEnabled(false);

        TextView titleText = (TextView) this.findViewById(R.id.j4);
        titleText.setText(R.string.k7);
        titleText.setOnClickListener(ScreenSaverNotificationSettingActivity.this);
        ((ImageView) this.findViewById(R.id.j3)).setOnClickListener(
                ScreenSaverNotificationSettingActivity.this);

        // 获取开关控件
        chargeScreenSwitch = (CommonSwitchButton) this.findViewById(R.id.cy);
        autoLightSwitch = (CommonSwitchButton) this.findViewById(R.id.d1);
        this.findViewById(R.id.d3);
        nightModeTimeText = (TextView)this.findViewById(R.id.d5);

        // 创建recyclerView并将其添加到layout中
        RelativeLayout rl = (RelativeLayout) this.findViewById(R.id.d6);
        // The RecyclerView is built in code and fills the layout container in both directions.
        recyclerView = new RecyclerView(this);
        final int matchParent = RelativeLayout.LayoutParams.MATCH_PARENT;
        rl.addView(recyclerView, matchParent, matchParent);

        // 使用默认垂直的LinearLayoutManager
        final RecyclerView.LayoutManager lm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lm);

        // 设置转场动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new AppListAdapter(AppInitializer.getContext());
        recyclerView.setAdapter(adapter);

        // 获得所有能从桌面启动的app
        // 即如果一个app满足从桌面可启动，认为该app可以被用户查找到。
        final List<PackageInfo> items = getLaunchablePackages();

        List<CoverInfo> list = new ArrayList<CoverInfo>();

        PackageManager pm = null;

        boolean isUserSet;
        for (int i = 0; i < items.size(); ++i) {
            final PackageInfo item = items.get(i);
            CoverInfo ai = new CoverInfo();
            ai.primaryText = item.packageName;

            // 显示名字：
            final String label = getAppLabel(item.packageName);
            // Falls back to the manifest label when the lookup gives null or just echoes the
            // package name. The PackageManager is fetched lazily and reused for later items.
            if (label == null || label.equals(item.packageName)) {
                if (pm == null) {
                    pm = getPackageManager();
                }
                ai.secondaryText = item.applicationInfo.loadLabel(pm).toString();
            } else {
                ai.secondaryText = label;
            }

            // 是否在用户选择过的应用中
            boolean isInSP = notificationPackages != null
                    && notificationPackages.contains(item.packageName);
            // An app is shown enabled exactly when its package is in the stored list. For example,
            // a list of [a.b] marks a.b on and every other app off; a null list marks every app
            // off.
            isUserSet = isInSP;

            // 初始化标志位,决定开关状态
            if (isUserSet) {
                ai.enabled = true;
            } else {
                ai.enabled = false;
            }

            list.add(ai);
        }

        // 对列表项进行排序
        Collections.sort(list, appComparator);
        // 更新 列表 内容
        adapter.items.clear();
        adapter.items = list;
        adapter.notifyDataSetChanged();

        ScreenSaverPrefs pref = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
        // The stored night-mode range is shown, with a fixed default when the key is absent.
        nightModeTimeText.setText(pref.getString("scm_night_mode_time",
                "07:00 - - 23:00"));
        // 开关点击监听
        this.findViewById(R.id.cy).setOnClickListener(
                new NotificationToggleClickListener(this));
        this.findViewById(R.id.d1).setOnClickListener(
                new AutoLightToggleClickListener(this));
        this.findViewById(R.id.d3).setOnClickListener(
                new TimePickerClickListener(this));
        // The adapter calls this listener for per-app switch clicks.
        adapter.itemClickListener = new NotificationListSwitchListener(this);
    }

    List<String> notificationPackages;

    /**
     * 过滤app: 如果一个app可以通过桌面启动，则该app应该投入一个有效的List<PackageInfo>用以展示
     */
    private static List<PackageInfo> getLaunchablePackages() {
        final Context context = AppInitializer.getContext();

        final List<PackageInfo> rt = new ArrayList<PackageInfo>();

        final PackageManager packageManager = context.getPackageManager();

        // 构建一个Intent对象，用于查询可以从桌面启动的程序
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        final List<ResolveInfo> cache;
        try {
            cache = packageManager.queryIntentActivities(mainIntent, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return rt;
        }
        for (final ResolveInfo ri : cache) {
            final String packageName = ri.activityInfo.applicationInfo.packageName;
            // An app with several launcher activities resolves several times, so later entries for
            // the same package are skipped. The linear scan makes the whole pass quadratic in the
            // number of apps.
            if (containsPackage(packageName, rt)) {
                // 不添加重复的
                continue;
            }
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(ri.activityInfo.applicationInfo.packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Packages that vanish between the query and the lookup throw NameNotFoundException
            // and are skipped here.
            if (packageInfo == null) {
                continue;
            }
            rt.add(packageInfo);
        }

        return rt;
    }

    /**
     * Returns false for an empty or null name without scanning.
     */
    private static boolean containsPackage(String packageName, List<PackageInfo> list) {
        if (!TextUtils.isEmpty(packageName)) {
            for (PackageInfo packageInfo : list) {
                if (packageName.equals(packageInfo.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns an empty string for an empty name or any failure. That includes a label that is not
     * a String, because the cast then throws and the exception is caught.
     */
    private static String getAppLabel(String pkgName) {
        String label = "";
        if (!TextUtils.isEmpty(pkgName)) {
            final Context context = AppInitializer.getContext();
            final PackageManager pm = context.getPackageManager();
            try {
                final PackageInfo packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
                label = (String) pm.getApplicationLabel(packageInfo.applicationInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return label;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Each of these lifecycle entry points clears stopped, so only onStop leaves it true.
        stopped = false;
        super.onNewIntent(intent);
    }

    @Override
    protected void onResumeFragments() {
        stopped = false;
        super.onResumeFragments();
    }

    @Override
    public void onStateNotSaved() {
        stopped = false;
        super.onStateNotSaved();
    }

    @Override
    protected void onStart() {
        stopped = false;
        super.onStart();
    }

    @Override
    protected void onPostResume() {
        stopped = false;
        super.onPostResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        stopped = false;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fromType ==3) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        stopped = true;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The keyguard is dismissed only for a lock-screen launch that went through
        // requestNotificationAccess; the flag is then reset in every case.
        if (fromType == 3 && pendingDismissKeyguard) {
            DismissKeyguardActivity.startDismissActivity(this);
        }
        pendingDismissKeyguard = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        stopped = false;
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            boolean isChargeScreenOn = ScreenSaverSettingActivity.isChargeSwitchOn();
            if (isChargeScreenOn && NotificationAccessUtils.isNotificationEnabled(this)) {
                ScreenSaverPrefs pref = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
                if (! pref.getBoolean("charge_screen_message_notify_switch", false))
                    pref.putBoolean("charge_screen_message_notify_switch", true);
                if (! pref.getBoolean("charge_screen_message_auto_light_switch", true))
                    pref.putBoolean("charge_screen_message_auto_light_switch", true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After onStop the super call may throw once state has been saved. In that case the
        // exception is logged instead of crashing; otherwise it propagates.
        if (stopped) {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 请求通知使用权限，并标记关闭页面时需要解除锁屏
     */
    static void requestNotificationAccess(ScreenSaverNotificationSettingActivity activity) {
        // A permission check is started with a tip titled from resources, and the callback
        // receives this activity. The flag is set unconditionally so that onDestroy dismisses the
        // keyguard even if the user denies access.
        TipInfo info = new TipInfo();
        info.title = activity.getApplicationContext().getString(R.string.in);
        info.type = 2;
        PermissionCheckerFactory.create(activity, (byte) 2).check(info, new NotifyPermissionCallback(activity));
        activity.pendingDismissKeyguard = true;
    }

    /**
     * Static wrappers so the listener classes can read the global switches without knowing
     * ScreenSaverSettingActivity.
     */
    static boolean isChargeScreenEnabled() {
        return ScreenSaverSettingActivity.isChargeSwitchOn();
    }

    static boolean isScreenSaverEnabled() {
        return ScreenSaverSettingActivity.isMessageNotifyOn();
    }
}
