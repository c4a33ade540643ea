/*
 * Runs a scan page over the lock screen that reveals its result cards one per second and then
 * offers an action button. onCreate builds the three repair tasks, the cards and the adapter, and
 * wires the presenter's views. ScanStartListener.onEnter then queues the enabled cards in
 * pendingItems and schedules each card's task. Each task sets its card's state and calls
 * onCardDone, which tints the background for warnings. When pendingItems empties, the repair state
 * turns READY and onProcessStateChanged shows the ready view. initProcessNames hands
 * processPkgNames to ScanHandler through a message. The page finishes on back, on a
 * close-system-dialogs broadcast, or on a home-key reason.
 */
package com.drarivik.screensavernew;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.alterel.ui.onekeyfixpermissions.AnimationButtonLayout;
import com.alterel.ui.onekeyfixpermissions.ChargeCheckTask;
import com.alterel.ui.onekeyfixpermissions.OneKeyAnalyseTask;
import com.alterel.ui.onekeyfixpermissions.OneKeyFixPresenter;
import com.alterel.ui.onekeyfixpermissions.OneKeyProcessListener;
import com.alterel.ui.onekeyfixpermissions.RepairItemMap;
import com.alterel.ui.onekeyfixpermissions.ResetProgressTask;
import com.alterel.ui.onekeyfixpermissions.scanresult.BatteryScanResultItem;
import com.alterel.ui.onekeyfixpermissions.scanresult.ResultAdapter;
import com.alterel.ui.onekeyfixpermissions.scanresult.RepairStateNotifier;
import com.alterel.ui.onekeyfixpermissions.scanresult.ScanResultCard;
import com.alterel.ui.onekeyfixpermissions.scanresult.ScanResultForChargeMaster;
import com.alterel.ui.onekeyfixpermissions.scanresult.ScanResultGenericItem;
import com.alterel.ui.onekeyfixpermissions.scanresult.ScanResultSafeItem;
import com.alterel.ui.onekeyfixpermissions.scanresult.ScanResultStableIdItem;
import com.alterel.ui.onekeyfixpermissions.scanresult.ScanResultState;
import com.alterel.ui.widget.HeadBtn;
import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.dalnevex.CloudConfigReader;
import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavernew.report.event.ActionReport;
import com.drarivik.screensavernew.report.event.ScenarioReport;
import com.drarivik.screensavernew.widget.ScreenSaverWelcomeView;
import com.drarivik.screensavershared.base.BatteryUtils;
import com.ixvatra.security.AppContext;
import com.talvelor.service.chargingdetector.ChargingDetectorService;
import com.talvelor.service.chargingdetector.chargemaster.ChargeMasterGuideGate;
import com.talvelor.service.chargingdetector.chargemaster.PowerNotificationHelper;
import com.talvelor.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RiskScanningActivity extends Activity implements OneKeyProcessListener {
    static final String TAG = RiskScanningActivity.class.getCanonicalName();
    /**
     * The card objects live as long as the activity and are shared by reference with the card
     * tasks, which write items, counts and states into them.
     */
    final BatteryScanResultItem batteryItem = new BatteryScanResultItem();
    final ScanResultSafeItem safeItem = new ScanResultSafeItem();
    final ScanResultGenericItem genericItem = new ScanResultGenericItem();
    final ScanResultForChargeMaster chargeMasterItem = new ScanResultForChargeMaster();
    final RepairStateNotifier stateNotifier = new RepairStateNotifier();
    /**
     * Holds the enabled cards that are not yet finished; ScanStartListener fills it and onCardDone
     * empties it, and an empty list triggers READY.
     */
    final ArrayList<ScanResultCard> pendingItems = new ArrayList<>();
    Context mContext;
    ResultAdapter resultAdapter;
    OneKeyFixPresenter presenter;
    ScreenSaverWelcomeView welcomeView;
    private AnimationButtonLayout buttonLayout;
    private RecyclerView recyclerView;
    private HeadBtn headButton = null;
    private View rootView;
    private View loadingView;
    private View readyView;
    Button actionButton;
    /**
     * Counts the cards that finished in the warning state; onCardDone uses it to pick an entry of
     * the presenter's gradient.
     */
    private int warningCount;
    Runnable cacheTask;
    Runnable batteryTask;
    Runnable appListTask;
    Runnable chargeTask;
    Runnable delayedRunnable = null;
    /**
     * Key 0 holds the reset task, key 1 the charge check and key 2 the analyse task;
     * BatteryCardTask reads key 1 and AppListTask casts key 2, so these keys must stay fixed.
     */
    RepairItemMap repairItemMap;
    int killAppCount = 0;
    byte notificationType = 0;
    /**
     * Static, so it is shared by every instance; AppListTask writes it and clearRepairState sets
     * it back to zero.
     */
    public static byte appCount;
    /**
     * Only the value "1" adds the charge master card; it comes from cloud config with "1" as the
     * default.
     */
    String cardTestValue = "1";
    private boolean batteryEnabled = true;
    boolean enabledByUser;
    boolean fromNotification = false;
    /**
     * Holds a semicolon-separated list from the intent; null makes AppListTask use the analyse
     * task instead.
     */
    String killAppPkgNames = null;
    /**
     * Each entry is compared exactly, case included, against Build.MODEL + ":" + Build.BRAND.
     */
    private static String[] knownModels = {"SM-N9008V:samsung", "GT-I9300:samsung"};
    /**
     * onDestroy sets this to null, so a later initProcessNames sends no message.
     */
    Handler handler = new ScanHandler(this);
    List<String> processPkgNames;
    private PowerManager.WakeLock wakeLock;
    /**
     * The wake lock is acquired with this timeout, so acquire(long) releases it by itself after
     * 30000 ms.
     */
    private static long wakeTimeoutMs = 30000L;

    public RiskScanningActivity() {
        new RepairCallback(this);
        new ScanStartListener(this);
        // Each card task is created once here and keeps this activity, so a rescheduled card
        // reuses the same object.
        cacheTask = new CacheCardTask(this);
        batteryTask = new BatteryCardTask(this);
        appListTask = new AppListTask(this);
        chargeTask = new ChargeMasterCardTask(this);
    }

    static void beforeScan() {
    }

    static void afterScan() {
    }

    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void onBackPressed() {
        this.finish();
        // finish only schedules the close, so the report still runs after it.
        ReportManager.getInstance().report(new ScenarioReport((byte) 4, (byte) 1, (byte) 3));
    }

    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The charging detector service is started on every create, before the window is set up.
        startService(new Intent(this, ChargingDetectorService.class));
        final Window window = this.getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        // These flags let the window show above the keyguard and ask the system to dismiss it.
        attributes.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        window.setAttributes(attributes);
        // Only the listed model and brand pairs get the extra system UI flags; all other devices
        // get 0.
        if (!isKnownModel(Build.MODEL + ":" + Build.BRAND)) {
            getWindow().getDecorView().setSystemUiVisibility(0);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(5636);
        }
        this.setContentView(R.layout.d8);
        this.mContext = this.getApplicationContext();
        this.stateNotifier.addListener(this);
        this.presenter = OneKeyFixPresenter.getInstance();
        this.batteryEnabled = BatteryUtils.isBatteryCheckEnabled();
        ReportManager.getInstance().report(new ScenarioReport((byte) 4, (byte) 1, (byte) 1));
        // A launch counts as coming from the notification when it carries any click_area other
        // than -1; when the extra is absent the default -1 gives false.
        this.fromNotification = (this.getIntent().getIntExtra("click_area", -1) != -1);
        // The kill list is read whether or not the launch came from the notification.
        this.killAppPkgNames = this.getIntent().getStringExtra("kill_app_pkg_name");
        if (this.fromNotification) {
            this.killAppCount = this.getIntent().getIntExtra("kill_app_pkg_num", -1);
            // The int extra is cast to byte, so -1 stays -1 and values above 127 wrap.
            this.notificationType = (byte) this.getIntent().getIntExtra("noti_title_string_no", -1);
            ReportManager.getInstance().report(new ActionReport((byte) 3, (byte) 5, this.killAppCount, this.notificationType));
            PowerNotificationHelper.clearCommonNotification(this.mContext);
        }
        Integer.valueOf(CloudConfigReader.FUNCTION_ID);
        this.cardTestValue = CloudConfigReader.getString("cmc_result_card_test", "val", "1");
        this.buttonLayout = (AnimationButtonLayout) this.findViewById(R.id.rt);
        final int x = ScreenUtils.getScreenWidth(this.mContext);
        final int usableHeight = AnimationButtonLayout.getUsableHeight(this.mContext);
        ((RelativeLayout.LayoutParams) this.findViewById(R.id.rz).getLayoutParams()).topMargin = usableHeight;
        final int innerHeight = this.buttonLayout.getInnerHeight();
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.buttonLayout.getLayoutParams();
        layoutParams.width = x;
        layoutParams.height = usableHeight;
        this.buttonLayout.setLayoutParams(layoutParams);
        // Integer division: an inner height of 301 gives a shift of -150 pixels.
        this.buttonLayout.setTranslationY(-innerHeight / 2);
        this.rootView = this.findViewById(R.id.je);
        this.rootView.setBackgroundColor(-13334293);
        this.readyView = this.findViewById(R.id.s1);
        // The ready view stays hidden until onProcessStateChanged receives READY.
        this.readyView.setVisibility(View.GONE);
        this.loadingView = this.findViewById(R.id.s3);
        this.actionButton = (Button) this.findViewById(R.id.s2);
        final String variant = "1";
        switch (variant.hashCode()) {
            case 49: {
                if (variant.equals("1")) {
                }
                break;
            }
            case 50: {
                if (variant.equals("2")) {
                }
                break;
            }
            case 51: {
                variant.equals("3");
                break;
            }
            default:
                break;
        }
        this.actionButton.setText(R.string.j8);
        this.actionButton.setOnClickListener(new PromoteClickListener(this));
        (this.headButton = (HeadBtn) this.findViewById(R.id.s5)).setOnClickListener(new CloseClickListener(this));
        final Application application = this.getApplication();
        this.repairItemMap = new RepairItemMap();
        final RepairItemMap repairItemMap = this.repairItemMap;
        final ResetProgressTask resetTask = new ResetProgressTask(application);
        final ChargeCheckTask chargeCheckTask = new ChargeCheckTask(application);
        final OneKeyAnalyseTask analyseTask = new OneKeyAnalyseTask(application);
        // Replaces any existing SparseArray, so only these three tasks are registered.
        repairItemMap.items = new SparseArray<>();
        repairItemMap.items.put(0, resetTask);
        repairItemMap.items.put(1, chargeCheckTask);
        repairItemMap.items.put(2, analyseTask);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.s0);
        this.recyclerView.setItemAnimator(new ScanResultStableIdItem());
        // The charge master card gets id 4 only when it is added to the list below.
        this.safeItem.id = 1;
        this.genericItem.id = 2;
        this.batteryItem.id = 3;
        this.batteryItem.enabled = this.batteryEnabled;
        if (this.cardTestValue.equals("1")) {
            this.chargeMasterItem.id = 4;
        }
        // The order added here sets each card's adapter index, and scheduleCard takes its delay
        // from that index: 0 s for the first card, then 1 s, 2 s and 3 s.
        final ArrayList<ScanResultCard> list = new ArrayList<ScanResultCard>();
        list.add(this.safeItem);
        list.add(this.genericItem);
        list.add(this.batteryItem);
        if (this.cardTestValue.equals("1")) {
            this.chargeMasterItem.clickable = true;
            this.chargeMasterItem.expandable = true;
            list.add(this.chargeMasterItem);
        }
        this.resultAdapter = new ResultAdapter(list, this.recyclerView);
        // stateNotifier passes repair state changes to this activity (added earlier), the adapter
        // and the presenter.
        this.stateNotifier.addListener(this.resultAdapter);
        this.recyclerView.setAdapter(this.resultAdapter);
        this.stateNotifier.addListener(this.presenter);
        final OneKeyFixPresenter fixPresenter = this.presenter;
        final View view = this.rootView;
        // These presenter fields must be set before any card finishes, because onCardDone reads
        // gradientColors and calls setTexts.
        fixPresenter.backgroundView = view;
        fixPresenter.cardTopView = view.findViewById(R.id.rz);
        fixPresenter.cardView = view.findViewById(R.id.rw);
        fixPresenter.buttonLayout = (AnimationButtonLayout) view.findViewById(R.id.rt);
        fixPresenter.titleText = (TextView) view.findViewById(R.id.ru);
        fixPresenter.subtitleText = (TextView) view.findViewById(R.id.rv);
        fixPresenter.tipText = (TextView) fixPresenter.cardView.findViewById(R.id.rx);
        fixPresenter.countText = (TextView) fixPresenter.cardView.findViewById(R.id.ry);
        fixPresenter.tipText.setText(fixPresenter.mContext.getString(R.string.a6));
        fixPresenter.countText.setText(fixPresenter.mContext.getString(R.string.g8, Integer.valueOf(0)));
        fixPresenter.mImg = fixPresenter.buttonLayout.findViewById(R.id.ej);
        fixPresenter.containerHeight = AnimationButtonLayout.getUsableHeight(fixPresenter.mContext);
        Log.d(OneKeyFixPresenter.TAG, "initialize(), mScreenHeight:" + fixPresenter.containerHeight);
        fixPresenter.textMaxWidth = fixPresenter.computeTextMaxWidth();
        fixPresenter.tipText.setMaxWidth(fixPresenter.textMaxWidth);
        fixPresenter.countText.setMaxWidth(fixPresenter.textMaxWidth);
        fixPresenter.gradientColors = OneKeyFixPresenter.buildGradient();
        this.presenter.mEnabled = false;
        this.presenter.buttonLayout.setHasStartAnimation(false);
        // post defers the entry animation until after onCreate returns and the view is attached.
        this.buttonLayout.post(new EnterAnimTask(this));
        final IntentFilter intentFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        // The receiver is registered on the application context, so onDestroy must unregister it;
        // the flag prevents a second unregister, which would throw IllegalArgumentException.
        this.mContext.registerReceiver(this.screenOffReceiver, intentFilter);
        this.receiverRegistered = true;
        // The wake lock is created once and is acquired only when it is not already held.
        if (this.wakeLock == null) {
            final PowerManager powerManager = (PowerManager) AppContext.getContext().getSystemService("power");
            if (powerManager != null) {
                this.wakeLock = powerManager.newWakeLock(268435466, "ScanPageFragment-WL");
            }
        }
        if (this.wakeLock != null && !this.wakeLock.isHeld()) {
            this.wakeLock.acquire(RiskScanningActivity.wakeTimeoutMs);
        }
        ChargeMasterGuideGate.recordGuideShown("RiskScanningActivity");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ChargeMasterGuideGate.recordGuideShown("RiskScanningActivity");
    }

    public void onDestroy() {
        // Unregistering first stops the broadcast from calling finish during teardown.
        if (this.receiverRegistered) {
            this.mContext.unregisterReceiver(this.screenOffReceiver);
            this.receiverRegistered = false;
        }
        super.onDestroy();
        if (this.recyclerView != null && this.recyclerView.getHandler() != null) {
            // This drops the delayed card tasks and TextResetTask posted through the RecyclerView,
            // so they do not write into cards of a destroyed page.
            this.recyclerView.getHandler().removeCallbacksAndMessages(null);
        }
        if (this.presenter != null) {
            final OneKeyFixPresenter presenter = this.presenter;
            // Clearing the static instance stops it from pointing at a presenter wired to this
            // activity's views.
            if (OneKeyFixPresenter.instance != null) {
                presenter.stopWaves();
                OneKeyFixPresenter.instance = null;
            }
            this.presenter = null;
        }
        if (this.handler != null) {
            this.handler.removeMessages(65536);
            this.handler.removeCallbacks(this.delayedRunnable);
            this.handler = null;
        }
    }

    /**
     * Requires killAppPkgNames to be non-null when fromNotification is true, because it is split
     * without a check; otherwise the current processPkgNames is kept.
     */
    final void initProcessNames() {
        if (fromNotification) {
            processPkgNames = new ArrayList<String>(Arrays.asList(killAppPkgNames.split(";")));
        }
        Log.d(TAG, "mProcessPkgNames:" + processPkgNames);
        if (this.handler != null) {
            // ScanHandler reads processPkgNames when it handles the message, not when the message
            // is sent.
            this.handler.sendEmptyMessage(65536);
        }
    }

    /**
     * The user enabled the charge screen here: clean the listed apps, then finish.
     */
    final void onEnabled() {
        initProcessNames();
    }

    /**
     * Drops the app count kept for the enable report.
     */
    static void clearRepairState() {
        appCount = 0;
    }

    protected void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    @Override
    public final void onProcessStateChanged(final OneKeyProcessListener.RepairState repairState) {
        Log.d(RiskScanningActivity.TAG, "onStatusChanged: " + repairState);
        if (repairState == OneKeyProcessListener.RepairState.READY) {
            this.readyView.setVisibility(View.VISIBLE);
            if (this.loadingView != null) {
                this.loadingView.setVisibility(View.GONE);
            }
            ((Vibrator) this.mContext.getSystemService("vibrator")).vibrate(new long[]{150L, 150L, 150L, 150L}, -1);
            this.recyclerView.postDelayed(new TextResetTask(this), 1500L);
        }
    }

    /**
     * A disabled card is not scheduled; ScanStartListener also leaves it out of pendingItems, so
     * READY does not wait for it.
     */
    final void scheduleCard(final ScanResultCard scanResultCard, final Runnable runnable) {
        if (!scanResultCard.enabled) {
            return;
        }
        final int b = this.resultAdapter.indexOf(scanResultCard);
        if (b >= 0) {
            // A card at index 2 starts scanning at 2000 ms and gets its result task at 3000 ms; a
            // card not in the adapter (index -1) is skipped.
            this.recyclerView.postDelayed(new CardScanTask(this, scanResultCard), b * 1000);
            this.recyclerView.postDelayed(runnable, (b + 1) * 1000);
        }
    }

    final void onCardDone(final ScanResultCard scanResultCard) {
        if (this.presenter != null && scanResultCard.mState == ScanResultState.WARINING) {
            final OneKeyFixPresenter presenter = this.presenter;
            final int warningCount = this.warningCount + 1;
            // The counter rises for each warning while the presenter exists, but the background
            // and text change only while it is within the gradient length: with 3 colours, the 4th
            // warning sets the count to 4 and leaves the view unchanged.
            if ((this.warningCount = warningCount) <= presenter.gradientColors.length) {
                int n = warningCount - 1;
                if (n < 0) {
                    n = 0;
                }
                // The first warning uses gradientColors[0], the second [1], and so on.
                presenter.animateBackground(presenter.gradientColors[n]);
                presenter.setTexts(null, presenter.mContext.getString(R.string.g8, new Object[]{warningCount}));
                presenter.mCount = warningCount;
            }
        }
        // Removing a card that is not in the list does nothing, so READY is sent again each time a
        // card finishes while the list is empty.
        this.pendingItems.remove(scanResultCard);
        if (this.pendingItems.size() <= 0) {
            this.stateNotifier.setRepairState(OneKeyProcessListener.RepairState.READY);
        }
    }

    private boolean receiverRegistered;
    private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            RiskScanningActivity.this.finish();
        }
    };

    private static boolean isKnownModel(final String s) {
        boolean b = false;
        final String[] knownModels = RiskScanningActivity.knownModels;
        for (int i = 0, length = knownModels.length; i < length; ++i) {
            if (knownModels[i].equals(s)) {
                b = true;
                break;
            }
        }
        return b;
    }

    /**
     * On a "homekey" reason it clears the static app count and finishes the host; exceptions from
     * that are swallowed.
     */
    static class HomeKeyReceiver extends CMBaseReceiver {
        private RiskScanningActivity hostActivity;

        HomeKeyReceiver(RiskScanningActivity activity) {
            this.hostActivity = activity;
        }

        @Override
        public void onReceiveInter(Context context, Intent intent) {
            // A null intent is ignored, and any reason other than "homekey", including a missing
            // one, does nothing.
            if (intent != null) {
                String reason = intent.getStringExtra("reason");
                try {
                    if ("homekey".equals(reason)) {
                        RiskScanningActivity.clearRepairState();
                        this.hostActivity.finish();
                    }
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onReceiveInterAsync(Context context, Intent intent) {
        }
    }
}
