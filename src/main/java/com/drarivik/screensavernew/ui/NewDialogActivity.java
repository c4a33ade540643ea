/*
 * Shows a full-screen card over the lock screen in one of two modes fixed at creation by the
 * boolean extra type_key: low battery or charging. onCreate stores the mode in a BoxStyle, fills
 * texts through DialogTextConfig and cloud strings with local fallbacks, shows icons for apps from
 * the mode's scan list, and registers receivers on the application context, which onDestroy
 * unregisters. The static lastBatteryLevel and the package-visible views and animation are shared
 * with DialogActivityReceiver and PowerStateReceiver. statsReported pairs one viewController
 * attach with one onShow per visible period.
 */
package com.drarivik.screensavernew.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.dalnevex.CloudConfigReader;
import com.drarivik.screensavernew.api.Providers;
import com.drarivik.screensavernew.util.HighlightTextBuilder;
import com.drarivik.screensavernew.util.SoundPlayer;
import com.drarivik.screensavernew.widget.wave.WaveView;
import com.drarivik.screensavershared.base.BatteryUtils;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.talvelor.common.LowBatteryReceiver;
import com.talvelor.optimize.AppItem;
import com.talvelor.screensaver.KeyguardUtils;
import com.talvelor.service.chargingdetector.chargemaster.ChargeMasterHelper;
import com.talvelor.service.chargingdetector.chargemaster.PreStartScanner;
import com.talvelor.util.ChargeMasterPrefs;

import java.util.ArrayList;
import java.util.List;

public class NewDialogActivity extends ChargeMasterBaseActivity implements View.OnClickListener, DoneCallback {
    /**
     * Last battery percentage shown; static so receivers can compare against it without an
     * activity reference. Both updateBatteryLevel and PowerStateReceiver write it.
     */
    static int lastBatteryLevel;
    TextView levelText;
    ImageView batteryIcon;
    /**
     * Created only in charging mode; it stays null in low-battery mode, which PowerStateReceiver
     * relies on to skip its updates.
     */
    ImageSwitchAnimation batteryAnim;
    private TextView titleText;
    private Button cleanButton;
    private List<String> itemTexts;
    private ArrayList<ImageView> iconViews;
    private Resources resources;
    private WaveView waveView;
    /** 保存屏幕按钮广播接受者对象 */
    private BroadcastReceiver keyReceiver;
    private TextView percentText;
    private BoxStyle dialogState;
    DialogTextConfig presenter;
    private LinearLayout iconContainer;
    private ViewGroup tipLayout;
    Context mContext;
    private PowerStateReceiver powerReceiver;
    /**
     * True between the attach in onResume and the onShow in onPause.
     */
    private boolean statsReported;
    final static String TAG = NewDialogActivity.class.getSimpleName();

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        mContext = getApplicationContext();

        // The theme must be set before super.onCreate and setContentView for it to take effect, so
        // this check runs first.
        if (KeyguardUtils.isKeyguardLocked(mContext)) {
            setTheme(android.R.style.Theme_Wallpaper); // 半透明的activity
        }

        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate");

        resources = mContext.getResources();

        Window window = getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        // Lets the window appear above the keyguard; the translucent status flag is added only on
        // API levels above 18, where it exists.
        lp.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

        window.setAttributes(lp);
        // Window features must be requested before setContentView, so this has to come before the
        // layout is set below.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题

        // 设置窗口背景
        getWindow().setBackgroundDrawableResource(R.color.ud);

        setContentView(R.layout.cs);

        //从Intent中获取状态标识，根据标识构建BoxStyle（样式配置）对象
        boolean intent_lowPower = getIntent().getBooleanExtra("type_key", true);

        dialogState = new BoxStyle(intent_lowPower);
        presenter = new DialogTextConfig(dialogState, this);

        //获取主要视图
        batteryIcon = (ImageView) findViewById(R.id.pu);
        findViewById(R.id.pv);

        //获取电量值
        percentText = (TextView) findViewById(R.id.pq);
        //获取屏幕提示文字
        levelText = (TextView) findViewById(R.id.pz);

        titleText = (TextView) findViewById(R.id.q0);

        //获取按钮
        cleanButton = (Button) findViewById(R.id.pw);
        cleanButton.setClickable(true);
        cleanButton.setOnClickListener(this);

        //充电图标
        iconContainer = (LinearLayout) findViewById(R.id.q1);
        tipLayout = (ViewGroup) findViewById(R.id.pj);

        //获取画波浪的view
        waveView = (WaveView) findViewById(R.id.ps);
        itemTexts = new ArrayList<String>();

        //获取充电apps
        List<AppItem> items = getItems();
        //将充电apps封装成自己的模型
        if (items != null) {
            for (AppItem item : items) {
                itemTexts.add(item.packageName);
            }
        }
        //点击关闭屏幕
        findViewById(R.id.pk).setOnClickListener(this);

        //设置 levelText 内的文字
        levelText.setText(presenter.buildTitle(getItemCount()));

        //设置充电状态
        updateBatteryLevel();
        //设置titleText的文字
        int count = getItemCount();
        CharSequence content;
        // Low-battery mode uses a fixed local string. Charging mode reads cloud text under the
        // presenter's keys, with an empty string if absent, and builds highlighted bold text that
        // includes the app count.
        if (presenter.config.lowPowerMode) {
            content = presenter.mContext.getString(R.string.gw);
        } else {
            HighlightTextBuilder builder = new HighlightTextBuilder(presenter.mContext, R.string.gv);
            Integer.valueOf(CloudConfigReader.FUNCTION_ID);
            String cloudText = CloudConfigReader.getString(presenter.languageKey, presenter.contentKey, "");
            builder.isBold = true;
            content = builder.setColor("#FF5748").build(cloudText, count);
        }
        titleText.setText(content);
        //设置button针对不同充电状态的文字，云端文字为空时使用本地文字
        String buttonText = presenter.mContext.getString(R.string.gu);
        Integer.valueOf(CloudConfigReader.FUNCTION_ID);
        String cloudButtonText = CloudConfigReader.getString(presenter.languageKey, presenter.buttonKey, "");
        // TextUtils.isEmpty treats null and empty alike, so either case falls back to the local
        // button text.
        if (TextUtils.isEmpty(cloudButtonText)) {
            Log.w(DialogTextConfig.TAG, "getButtonText: CloudText is empty, use default localText = " + buttonText);
        } else {
            buttonText = cloudButtonText;
        }
        cleanButton.setText(buttonText);

        findViewById(R.id.py).setVisibility(View.VISIBLE);

        //获取低电量弹屏和充电弹屏的布局
        RelativeLayout lowPowerLayout = (RelativeLayout) findViewById(R.id.pp);
        RelativeLayout chargingLayout = (RelativeLayout) findViewById(R.id.pr);
        // Only the charging layout gets the switching battery animation, which ImageSwitchListener
        // drives.
        if (dialogState.lowPowerMode) {
            lowPowerLayout.setVisibility(View.VISIBLE);
            chargingLayout.setVisibility(View.GONE);
        } else {
            lowPowerLayout.setVisibility(View.GONE);
            chargingLayout.setVisibility(View.VISIBLE);

            //设置动画
            batteryAnim = new ImageSwitchAnimation();
            batteryAnim.setAnimationListener(new ImageSwitchListener(this));
            batteryIcon.startAnimation(batteryAnim);
        }

        getItemCount();

        //收集起来
        collectIconViews();
        updateIcons();
        //播放声音
        SoundPlayer.getInstance().playSound(R.raw.ci_launch, null);
        //注册广播用于处理在页面弹起的时候在收到home键的时候finish
        if (dialogState.lowPowerMode) {
            keyReceiver = new DialogActivityReceiver(this, this);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            Log.d(TAG, "register the DialogActivity key receiver!");
            // Registered on the application context, so onDestroy must unregister from that same
            // context.
            getApplicationContext().registerReceiver(keyReceiver, intentFilter);
        } else {
            keyReceiver = new DialogActivityReceiver(this, this);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            getApplicationContext().registerReceiver(keyReceiver, intentFilter);
            Log.d(TAG, "register the DialogActivity key receiver!");
        }
        // Plug and unplug events are watched only in charging mode, where PowerStateReceiver stops
        // or restarts batteryAnim.
        if (!dialogState.lowPowerMode) {
            powerReceiver = new PowerStateReceiver(this);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
            intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);

            getApplicationContext().registerReceiver(powerReceiver, intentFilter);
        }

        ChargeMasterHelper.getLogger();
        new StringBuilder("starting NewDialogActivity for ")
                .append(dialogState.lowPowerMode ? "low battery" : "charging");

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
        if (!statsReported) {
            ViewGroup rootView = (ViewGroup) findViewById(R.id.pi);
            Providers.viewController.attach(rootView, mContext);
            statsReported = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.v(TAG, "onPause");
        if (waveView != null) {
            // Stops the wave from animating while the screen is paused.
            waveView.wave.animating = false;
        }
        // Reports the show only if this visible period attached; clearing the flag lets the next
        // onResume attach again.
        if (statsReported) {
            Providers.viewController.onShow();
            statsReported = false;
        }
    }

    /**
     * dialog dismiss;State destroy
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy");
        SoundPlayer.getInstance().releaseSoundPool();
        waveView = null;
        resources = null;
        // Unregistering a receiver that is not registered throws; the exception is printed and the
        // field stays set, since it is cleared only on success.
        if (keyReceiver != null) {
            try {
                getApplicationContext().unregisterReceiver(keyReceiver);
                keyReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (powerReceiver != null) {
            try {
                getApplicationContext().unregisterReceiver(powerReceiver);
                powerReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (batteryIcon != null) {
            batteryIcon.clearAnimation();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.v(TAG, "onNewIntent");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pw) {
            Log.v(TAG, "clean_button");
            tipLayout.setVisibility(View.INVISIBLE);
            // Both branches record the click time under a mode-specific preference. Low-battery
            // mode closes the screen at once, while charging mode hands the package list to
            // viewController with a NewDialogCallback and stays open.
            if (dialogState.lowPowerMode) {
                ChargeMasterPrefs.getInstance().setEnabledTimeFromLowBatteryCard(System.currentTimeMillis());
                finish();
            } else {
                ChargeMasterPrefs.getInstance().setEnabledTimeFromPlugButtomCard(System.currentTimeMillis());
                ChargeMasterHelper.getLogger();
                DependenceHolder.instance.onCleanButtonClicked();
                // The cast holds because itemTexts is only ever assigned an ArrayList, in
                // onCreate.
                ArrayList<String> translated = (ArrayList) itemTexts;
                Providers.viewController.setListener(new NewDialogCallback(this, translated))
                        .setTags(itemTexts);

            }
        } else if (v.getId() == R.id.pk) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onDone() {
        // Called by DialogActivityReceiver when the home key closes system dialogs.
        finish();
    }

    private List<AppItem> getItems() {
        // The source depends on the mode: low-battery scan results or the PreStartScanner target
        // list. Either may be null, which every caller here treats as no items.
        if (dialogState.lowPowerMode) {
            return LowBatteryReceiver.getScanResults();
        } else {
            List<AppItem> extraTarget = PreStartScanner.getInstance(mContext).loadTargetList();
            return extraTarget;
        }
    }

    int getItemCount() {
        // Re-reads the list on every call instead of caching it, so the count follows the current
        // scan results.
        List<AppItem> items = getItems();
        return items == null ? 0 : items.size();
    }

    private void collectIconViews() {
        iconViews = new ArrayList<ImageView>();
        for (int i = 0; i < iconContainer.getChildCount(); i++) {
            View item = iconContainer.getChildAt(i);
            if (item instanceof ImageView) {
                item.setVisibility(View.INVISIBLE);
                iconViews.add((ImageView) item);
            }
        }
    }

    private void updateIcons() {
        View mark = findViewById(R.id.q2);
        // The overflow mark starts hidden and is shown only when there are more apps than icon
        // slots.
        mark.setVisibility(View.INVISIBLE);

        List<AppItem> items = getItems();
        if (items != null) {
            Log.v(TAG, "updateIconAndTipText: list size = " + items.size());
            for (int i = 0, count = 0; i < items.size(); i++) {
                // count always equals i here, so this checks whether slot i exists. With 4 slots
                // and 6 apps, the first 4 icons are set and i = 4 makes the mark visible.
                if (count + 1 > iconViews.size()) {
                    mark.setVisibility(View.VISIBLE);
                    break;
                }
                AppItem item = (AppItem) items.get(i);
                ImageView icon = (ImageView) iconViews.get(i);
                icon.setImageDrawable(item.getIcon());
                Log.v(TAG, "updateIconAndTipText: set icon.");
                icon.setVisibility(View.VISIBLE);
                count++;
            }
        }
    }

    final void updateBatteryLevel() {
        if (percentText != null) {
            percentText.setText(BatteryUtils.getBatteryLevel() + "%");
        }
        // Stored even when percentText is missing, so DialogActivityReceiver's comparison stays
        // current.
        NewDialogActivity.lastBatteryLevel = BatteryUtils.getBatteryLevel();
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, NewDialogActivity.class);
        // NEW_TASK is required when an activity is started from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // true selects the low-battery card.
        intent.putExtra("type_key", true);
        return intent;
    }
}
