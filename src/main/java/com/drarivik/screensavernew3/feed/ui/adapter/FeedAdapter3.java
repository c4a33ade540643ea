/*
 * Drives a charging-screen feed: one RecyclerView adapter over a shared list of FeedItemInfo,
 * where each item's type doubles as its view type (2 notification, 3 ad, 4 guide tip, 6 charge
 * card, 10 welcome card). The constructor always puts the charge card at index 0 and may add a
 * single welcome or guide card; later calls insert, move and remove notification and ad items
 * around it and pair each list change with the matching notify call. The charge card is built
 * either from a dynamic JSON layout with Lottie animations or from an XML layout, and binding it
 * reads battery state and the fields set by the charge setters. Static helpers let listener
 * classes reach private state for reveal animations, package-wide removal, pending items and
 * permission prompts, so mItems, mPendingItem, mRevealedItem and mRemovedItems form shared state
 * that must stay in step with what the RecyclerView was told.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.alterel.base.util.concurrent.BackgroundThread;
import com.alterel.base.util.ui.TextUnitConverter;
import com.alterel.bitloader.BitmapLoader;
import com.alterel.permission.PermissionCheckerFactory;
import com.alterel.permission.TipInfo;
import com.alterel.report.executor.ReportExecutor;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.alterel.ui.onekeyfixpermissions.circularreveal.animation.RevealAnimationUtils;
import com.alterel.ui.onekeyfixpermissions.circularreveal.animation.RevealAnimator;
import com.alterel.util.AssetUtils;
import com.drarivik.ad.AdReportTask;
import com.drarivik.animcache.DynamicManager;
import com.drarivik.cloudconfig.env.AppEnv;
import com.drarivik.animcache.LoadTask;
import com.drarivik.animcache.ResourceInfo;
import com.drarivik.animcache.ResourceListener;
import com.drarivik.animcache.stats.ExtraStats;
import com.drarivik.animcache.stats.LoadStats;
import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavernew.util.ScreenSaverUtils;
import com.drarivik.screensavernew3.feed.report.PkgHideReport;
import com.drarivik.screensavernew3.feed.ui.FeedLayoutManager;
import com.drarivik.screensavernew3.feed.ui.common.AdContainerHolder;
import com.drarivik.screensavernotify.NotificationData;
import com.drarivik.screensavershared.base.BatteryUtils;
import com.drarivik.screensavershared.base.launcher.SS5Launcher;
import com.drarivik.screensavershared.battery.BatterySysInfo;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.drarivik.screensavershared.dependence.ScreenSaverSharedCache;
import com.drarivik.ss5.report.ShowCardReport;
import com.drarivik.ss5.ui.activity.OverChargingReminderActivity;
import com.norrivel.DynamicView;
import com.norrivel.holder.DynamicChargeCard2Holder;
import com.ixvatra.security.AppContext;
import com.talvelor.cover.data.KAdMessage;
import com.talvelor.screensaver.BatteryRemainTime;
import com.talvelor.ui.cover.ad.CoverAd;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Positions in mItems are the adapter positions, so any change to mItems must be followed by the
 * matching notify call or the RecyclerView's view of the data drifts from the list.
 */
public final class FeedAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Text shown in the first charge-time slot when the card animation plays; it is read during
     * binding but never set inside this class.
     */
    String chargeTimeText;
    /**
     * Notification item whose action panel was last opened with a reveal; hideItemActions and
     * resetNotification clear it.
     */
    HeaderState mRevealedItem;
    /**
     * Notification item kept in the list during a package-wide removal because its action panel
     * was open; dismissPendingItem, access$2600 and access$4400 resolve it.
     */
    public HeaderState mPendingItem;
    ChargeCardViewHolder chargeCardHolder;
    public FeedItemListener mAdapterListener;
    /**
     * Binding mode for the charge card: 1 skips the charge-card bind entirely, 2 switches the
     * title to a plural built from chargeCount, and any other value picks the title from battery
     * state.
     */
    public int chargeCardMode = -1;
    public int chargeCount = 0;
    Handler mHandler;
    private boolean chargeAnimEnabled;
    /**
     * While true, the next charge-card bind restarts the charge-time animation from zero;
     * access$3300 clears it and resetCardAnim sets it again.
     */
    public boolean needShowCardAnim;
    /**
     * Elapsed-realtime base in milliseconds for the charge-time progress; binding subtracts it
     * from the current elapsedRealtime.
     */
    public long mStartTime;
    /**
     * Scaled by the configured percent to give the second charge-time text; set through
     * setChargeStartTime.
     */
    int ChargeStartTime;
    /**
     * Highest battery level at which charge progress was last recomputed; progress is recomputed
     * only when the level has not dropped below it.
     */
    public int lastBatteryLevel;
    /**
     * Last clamped dynamic progress, restored when the charge-time animation is paused at full
     * battery.
     */
    float lastChargeProgress;
    /**
     * Packages whose notifications may show up to cardLimit summary lines instead of 1; filled
     * from the shared cache in the constructor.
     */
    private List<String> mIgnoredPackages;
    /**
     * Notification items taken out by the last package-wide removal; access$2200 counts them and
     * dismissPendingItem clears the list.
     */
    public List<FeedItemInfo> mRemovedItems;
    /**
     * Latches to true the first time a bind sees 100% battery, after which the charge-time row is
     * never made visible again.
     */
    private boolean chargeFullShown;
    public boolean isSpecialCharge;
    /**
     * Dynamic charge-card resource; null or a loadType of 1 means the XML layout is used.
     */
    ResourceInfo chargeCardConfig;
    boolean mIsUseDynamicUI;
    public Context mContext;
    public RecyclerView mRecyclerView;
    public List<FeedItemInfo> mItems;
    /**
     * Collects a trace of short codes describing how the charge-card animations were loaded;
     * onDestroy reports it under "path".
     */
    LoadStats animLogger;
    public Handler uiHandler;
    private int chargeCardVersion;
    /**
     * Maximum summary lines for notifications from packages in mIgnoredPackages.
     */
    private int cardLimit;

    /**
     * Position of the item found by identity, or -1 when it is absent or null.
     */
    static int access$900(FeedAdapter3 adapter, FeedItemInfo item) {
        return adapter.indexOfItem(item);
    }

    // Counts the notifications of the package; -32768 means none were found.
    static short access$1300(FeedAdapter3 adapter, String pkg) {
        // Only type 2 items count. An empty or null package also returns -32768; a package with
        // three notifications returns 3.
        short count = -32768;
        if (!TextUtils.isEmpty(pkg)) {
            count = -32768;
            for (int i = 0; i < adapter.mItems.size(); i++) {
                FeedItemInfo item = adapter.mItems.get(i);
                if (pkg.equals(item.pkg) && item.type == 2) {
                    if (count == -32768) {
                        count = 0;
                    }
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Starts the collapse animation of the item's action panel and hands the callback to the
     * animation listener.
     */
    static void access$1400(FeedAdapter3 adapter, HeaderState item, ActionCallback callback) {
        adapter.hideItemActions(item, callback);
    }

    /**
     * Lets other classes attach a Lottie composition to a charge-card view; a repeatDelay of 0 or
     * less marks the battery animation in the trace.
     */
    static void access$1500(FeedAdapter3 adapter, LottieComposition composition, LottieAnimationView view, long repeatDelay) {
        adapter.updateChargeAnimation(composition, view, repeatDelay);
    }

    /**
     * Opens a notification's action panel. The item becomes mRevealedItem with resetPending set,
     * so a later bind also shows the panel; if its holder is on screen a circular reveal grows
     * from the stored touch offsets to the distance of the farthest corner over 600 ms, otherwise
     * the item is simply rebound.
     */
    static void access$1800(FeedAdapter3 adapter, HeaderState item, ActionCallback callback) {
        if (item != null) {
            item.autoScroll = true;
            item.resetPending = true;
            adapter.mRevealedItem = item;
            RecyclerView.ViewHolder holder = adapter.findViewHolder(item);
            if (holder != null && holder instanceof ToggleItemHolder) {
                ToggleItemHolder toggleHolder = (ToggleItemHolder) holder;
                if (item != null) {
                    int measuredWidth = toggleHolder.actionContainer.getMeasuredWidth();
                    int measuredHeight = toggleHolder.actionContainer.getMeasuredHeight();
                    // Before the first layout pass the container reports zero size, so a 336 x 62
                    // dp box stands in to give the reveal a non-zero end radius.
                    if (measuredWidth == 0 || measuredHeight == 0) {
                        measuredWidth = TextUnitConverter.dpToPx(toggleHolder.adapter.mContext, 336.0F);
                        measuredHeight = TextUnitConverter.dpToPx(toggleHolder.adapter.mContext, 62.0F);
                    }
                    RevealAnimator animator = RevealAnimationUtils.createCircularReveal(toggleHolder.actionContainer,
                            item.offsetFrom, item.offsetTo, 0.0F,
                            ToggleItemHolder.distanceFromCorner(item.offsetFrom, item.offsetTo, measuredWidth, measuredHeight));
                    animator.setDuration(600L);
                    animator.addListener(new RevealShowListener(toggleHolder, callback));
                    animator.start();
                }
            } else {
                // Without a visible holder, rebinding with resetPending true makes
                // onBindViewHolder show the action container directly.
                adapter.notifyItemChanged(adapter.indexOfItem(item));
            }
        }
    }

    /**
     * Removes every notification of a package. An item whose action panel is open is kept as
     * mPendingItem and rebound; the others are moved into mRemovedItems. The package state is then
     * updated with false.
     */
    static void access$1900(FeedAdapter3 adapter, String pkg) {
        if (!TextUtils.isEmpty(pkg)) {
            adapter.mRemovedItems.clear();
            adapter.mPendingItem = null;
            // Walks from the end so that removing index i leaves the indices still to be visited
            // unchanged.
            for (int i = adapter.mItems.size() - 1; i >= 0; i--) {
                FeedItemInfo item = adapter.mItems.get(i);
                if (item.type == 2 && item.pkg.equals(pkg)) {
                    HeaderState headerState = (HeaderState) item;
                    if (headerState.resetPending) {
                        adapter.mPendingItem = headerState;
                        adapter.notifyItemChanged(adapter.indexOfItem(headerState));
                    } else {
                        adapter.mRemovedItems.add(headerState);
                        // Removing by index, not by object, keeps the notifyItemRemoved position
                        // equal to the index that was removed.
                        adapter.mItems.remove(i);
                        adapter.notifyItemRemoved(i);
                    }
                }
            }
            updatePackageState(pkg, false);
        }
    }

    /**
     * Turns scrolling on or off only when the RecyclerView uses FeedLayoutManager; other layout
     * managers are left unchanged.
     */
    static void access$2000(FeedAdapter3 adapter, boolean scrollEnabled) {
        RecyclerView.LayoutManager layout = adapter.mRecyclerView.getLayoutManager();
        if (layout instanceof FeedLayoutManager) {
            ((FeedLayoutManager) layout).scrollEnabled = scrollEnabled;
        }
    }

    /**
     * Returns one more than the number of removed items for the package: three matches give 4, and
     * no match leaves count at -32768, which is replaced by 0 to give 1. An empty package returns
     * -32768.
     */
    static short access$2200(FeedAdapter3 adapter, String pkg) {
        short zero = 0;
        short result = -32768;
        if (!TextUtils.isEmpty(pkg)) {
            short count = -32768;
            for (int i = 0; i < adapter.mRemovedItems.size(); i++) {
                if (pkg.equals(adapter.mRemovedItems.get(i).pkg)) {
                    if (count == -32768) {
                        count = 0;
                    }
                    count++;
                }
            }
            result = (short) ((count >= 0 ? count : zero) + 1);
        }
        return result;
    }

    /**
     * Requires mPendingItem to be non-null. It clears the pending flags first so that a later bind
     * hides the panel, then collapses the panel with a callback that carries the item and its
     * package.
     */
    static void access$2600(FeedAdapter3 adapter) {
        String pkg = adapter.mPendingItem.pkg;
        adapter.mPendingItem.resetPending = false;
        adapter.mPendingItem.autoScroll = true;
        HeaderState pendingItem = adapter.mPendingItem;
        adapter.hideItemActions(pendingItem, new PendingCardsLoadedCallback(adapter, pendingItem, pkg));
    }

    /**
     * Sets the package state to true in DependenceHolder; empty packages are ignored.
     */
    static void access$2800(String pkg) {
        updatePackageState(pkg, true);
    }

    /**
     * Sends launcher event 2, then runs a permission check with checker kind 2, using the string
     * R.string.in as the tip title.
     */
    static void access$3000(FeedAdapter3 adapter) {
        SS5Launcher.getInstance().dispatchEvent(2, null);
        TipInfo request = new TipInfo();
        request.title = adapter.mContext.getString(R.string.in);
        request.type = 2;
        PermissionCheckerFactory.create(AppEnv.getApplicationContext(), (byte) 2).check(request, new NotifyPermissionToastCallback());
    }

    /**
     * Same flow as access$3000, but with event 7, checker kind 3 and title R.string.ip.
     */
    static void access$3100(FeedAdapter3 adapter) {
        SS5Launcher.getInstance().dispatchEvent(7, null);
        TipInfo request = new TipInfo();
        request.title = adapter.mContext.getString(R.string.ip);
        request.type = 2;
        PermissionCheckerFactory.create(AppEnv.getApplicationContext(), (byte) 3).check(request, new ShowPermissionToastCallback());
    }

    /**
     * Sends launcher event 8 and opens OverChargingReminderActivity with the argument 9.
     */
    static void access$3200(FeedAdapter3 adapter) {
        SS5Launcher.getInstance().dispatchEvent(8, null);
        OverChargingReminderActivity.start(adapter.mContext, 9);
    }

    /**
     * Clears needShowCardAnim so later binds resume or pause the charge-time animation instead of
     * restarting it; the return value is always false.
     */
    static boolean access$3300(FeedAdapter3 adapter) {
        adapter.needShowCardAnim = false;
        return false;
    }

    /**
     * Removes only the first welcome card (type 10), if one exists, and reports its position.
     */
    public static void access$3400(FeedAdapter3 adapter) {
        int index = 0;
        while (true) {
            if (index >= adapter.mItems.size()) {
                index = -1;
                break;
            }
            if (adapter.mItems.get(index).type == 10) {
                break;
            }
            index++;
        }
        if (index >= 0) {
            adapter.mItems.remove(index);
            adapter.notifyItemRemoved(index);
        }
    }

    /**
     * Clears mPendingItem without touching its flags or the list; always returns null.
     */
    static HeaderState access$4400(FeedAdapter3 adapter) {
        adapter.mPendingItem = null;
        return null;
    }

    /**
     * The list is shared with the caller and changed in place. The charge card is always inserted
     * at index 0 before any welcome or guide card is considered, so later index checks can count
     * on it.
     */
    public FeedAdapter3(Context context, RecyclerView recyclerView, List<FeedItemInfo> items, ResourceInfo resourceInfo, LoadStats loadStats) {
        this.mHandler = new Handler(Looper.getMainLooper());
        this.chargeAnimEnabled = true;
        this.needShowCardAnim = true;
        this.mStartTime = 0L;
        this.ChargeStartTime = 0;
        this.lastBatteryLevel = 0;
        this.lastChargeProgress = 0.0f;
        this.mIgnoredPackages = new ArrayList<>();
        this.mRemovedItems = new ArrayList<>();
        this.chargeFullShown = false;
        this.isSpecialCharge = false;
        this.chargeCardConfig = null;
        this.mIsUseDynamicUI = false;
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.mItems = items;
        this.chargeCardConfig = resourceInfo;
        this.animLogger = loadStats;
        this.uiHandler = new Handler(context.getMainLooper());
        new FeedUiConstants();
        this.chargeCardVersion = 2;
        Log.d("LOTTIE", "chargeCardType: " + this.chargeCardVersion);
        // A loadType of 1 means the XML card, so dynamic loading and its trace are skipped.
        if (this.chargeCardConfig != null && this.chargeCardConfig.loadType != 1) {
            if (this.animLogger == null) {
                this.animLogger = new LoadStats();
            } else {
                // An existing trace gets "_" as a separator; otherwise a fresh LoadStats starts an
                // empty trace.
                this.animLogger.appendTrace("_");
            }
            DynamicManager.getInstance();
            ResourceInfo config = this.chargeCardConfig;
            ResourceListener chargeEventListener = new ChargeEventListener(this);
            LoadStats stat = this.animLogger;
            if (config != null && config.loadType != 1) {
                stat.appendTrace("I");
                try {
                    // The returned ResourceInfo replaces the local config, and its tag holds the
                    // JSON text. Trace codes: "1" no JSON, "2" parsed and loading started, "3"
                    // JSON parse failure.
                    config = DynamicManager.getInstance().fetchJsonInfo("item_screen_saver_charge_card2", ".json", config, stat);
                    String json = config.tag;
                    Log.d("LOTTIE", "charge2 json : " + json);
                    if (TextUtils.isEmpty(json)) {
                        stat.appendTrace("1");
                    } else {
                        // The parsed JSON is kept in config.config so onCreateViewHolder can build
                        // the dynamic view from it.
                        JSONObject jsonObject = config.config = new JSONObject(json);
                        stat.appendTrace("2");
                        LoadTask loadTask = new LoadTask(config, jsonObject, chargeEventListener, stat);
                        // The animations are loaded on a separate thread; the listener receives
                        // the results as they come.
                        new Thread(loadTask, "loadDynamicAnimThread").start();
                    }
                } catch (JSONException e3) {
                    Log.e("LOTTIE", "card to Json error : " + e3.getMessage());
                    stat.appendTrace("3");
                }
            }
            // The listener is called once right away with the fetched config, whether or not the
            // JSON parsed or a load task started.
            chargeEventListener.onResource(config);
        }
        FeedItemInfo chargeItem = new FeedItemInfo();
        chargeItem.type = 6;
        chargeItem.position = -1;
        this.mItems.add(0, chargeItem);
        DependenceHolder.instance.prepare();
        this.mIgnoredPackages = ScreenSaverSharedCache.getNotificationLinesPkgs();
        this.cardLimit = ScreenSaverSharedCache.getNotificationLinesNum();
        // At most one welcome or guide card is added here, and none if the list already has one.
        if (hasAnyCard()) {
            return;
        }
        if (ScreenSaverUtils.shouldShowWelcomeCard()) {
            // Each added card removes all ad items (type 3) first, and removeItemsByType notifies
            // with a full data change.
            removeItemsByType(3);
            // The channel check chooses the welcome layout (c7 or c8) in onCreateViewHolder and
            // the card code sent in the show report (2 or 1).
            this.isSpecialCharge = AssetUtils.getChannelId(this.mContext) == 200002;
            FeedItemInfo welcomeItem = new FeedItemInfo();
            welcomeItem.type = 10;
            // The welcome card goes to index 2 when more than two items exist, otherwise to the
            // end; with only the charge card present it lands at index 1.
            if (this.mItems.size() > 2) {
                this.mItems.add(2, welcomeItem);
                notifyItemInserted(2);
            } else {
                this.mItems.add(welcomeItem);
                notifyItemInserted(this.mItems.size() - 1);
            }
            // Records in preferences that the welcome card was added.
            ScreenSaverPrefs.getInstance(this.mContext).putBoolean("ss_welcome_card_add", true);
            new ShowCardReport().setOp((byte) 1).setCard(this.isSpecialCharge ? (byte) 2 : (byte) 1).send(false);
        } else if (ScreenSaverUtils.shouldShowOverChargeGuide(this.mContext)) {
            removeItemsByType(3);
            FeedItemInfo overChargeItem = new FeedItemInfo();
            overChargeItem.type = 4;
            overChargeItem.viewType = 4;
            // Guide cards go right after the charge card when index 0 holds it, otherwise at the
            // top.
            if (this.mItems.size() > 0 && isChargeCard(this.mItems.get(0))) {
                this.mItems.add(1, overChargeItem);
                notifyItemInserted(1);
            } else {
                this.mItems.add(0, overChargeItem);
                notifyItemInserted(0);
            }
            new ShowCardReport().setOp((byte) 1).setCard((byte) 6).send(false);
        } else if (ScreenSaverUtils.shouldShowNotificationGuide(this.mContext)) {
            removeItemsByType(3);
            FeedItemInfo notificationItem = new FeedItemInfo();
            notificationItem.type = 4;
            notificationItem.viewType = 1;
            if (this.mItems.size() > 0 && isChargeCard(this.mItems.get(0))) {
                this.mItems.add(1, notificationItem);
                notifyItemInserted(1);
            } else {
                this.mItems.add(0, notificationItem);
                notifyItemInserted(0);
            }
            new ShowCardReport().setOp((byte) 1).setCard((byte) 4).send(false);
        } else if (ScreenSaverUtils.shouldShowUsageGuide(this.mContext)) {
            removeItemsByType(3);
            FeedItemInfo usageItem = new FeedItemInfo();
            usageItem.type = 4;
            usageItem.viewType = 3;
            if (this.mItems.size() > 0 && isChargeCard(this.mItems.get(0))) {
                this.mItems.add(1, usageItem);
                notifyItemInserted(1);
            } else {
                this.mItems.add(0, usageItem);
                notifyItemInserted(0);
            }
            new ShowCardReport().setOp((byte) 1).setCard((byte) 5).send(false);
        }
    }

    /**
     * True when the list holds a welcome card (type 10) or a tip (type 4) with viewType 4, 1 or 3;
     * a type 4 item with any other viewType does not count.
     */
    public final boolean hasAnyCard() {
        int welcomeIndex = 0;
        while (true) {
            if (welcomeIndex >= this.mItems.size()) {
                welcomeIndex = -1;
                break;
            }
            if (this.mItems.get(welcomeIndex).type == 10) {
                break;
            }
            welcomeIndex++;
        }
        boolean hasWelcomeCard = welcomeIndex >= 0;
        boolean hasOverChargeTip = hasTipWithCas(4);
        boolean hasNotificationTip = hasTipWithCas(1);
        boolean hasUsageTip = hasTipWithCas(3);
        if (hasWelcomeCard || hasNotificationTip || hasUsageTip || hasOverChargeTip) {
            return true;
        }
        return false;
    }

    /**
     * Builds one holder per type code: 2 a notification row, 3 an ad container, 4 a guide tip, 6
     * the charge card, 10 the welcome card. The charge card holder is also stored in
     * chargeCardHolder so the animation helpers and onDestroy can reach it. Any other code leaves
     * holder null.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 2:
                holder = new ToggleItemHolder(this, LayoutInflater.from(this.mContext).inflate(R.layout.f2, viewGroup, false));
                break;
            case 3:
                holder = AdContainerHolder.create(viewGroup);
                break;
            case 4:
                holder = new SimpleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fh, viewGroup, false));
                break;
            case 6:
                String str = "";
                if (this.mIsUseDynamicUI) {
                    View dynamicView = DynamicView.createView(AppContext.getContext(), this.chargeCardConfig.config, DynamicChargeCard2Holder.class);
                    // If the dynamic view cannot be built, the card falls back to the XML layout
                    // and loadType is set to 1, so the saved last-used info and later binds treat
                    // it as XML.
                    if (dynamicView == null) {
                        this.mIsUseDynamicUI = false;
                        str = "" + "dynamic card is null";
                        this.chargeCardConfig.loadType = 1;
                        this.chargeCardHolder = new ChargeCardViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.c6, viewGroup, false), viewGroup, str);
                        Log.d("Dynamic", "create ChargeCard2 by xml because create view fail");
                    } else {
                        // A replaced holder's Lottie views are stopped and reset to progress 0 so
                        // the old card's animations do not keep running.
                        if (this.chargeCardHolder != null) {
                            if (this.chargeCardHolder.mDynamicChargeTime != null) {
                                Log.d("LOTTIE", "Progress createViewHolder  holder exist, 停止mDynamicChargeTime");
                                this.chargeCardHolder.mDynamicChargeTime.cancelAnimation();
                                this.chargeCardHolder.mDynamicChargeTime.setProgress(0.0f);
                            }
                            if (this.chargeCardHolder.mDynamicBattery != null) {
                                Log.d("LOTTIE", "Progress createViewHolder  holder exist, 停止mDynamicBattery");
                                this.chargeCardHolder.mDynamicBattery.cancelAnimation();
                                this.chargeCardHolder.mDynamicBattery.setProgress(0.0f);
                            }
                        }
                        this.chargeCardHolder = new ChargeCardViewHolder(this, dynamicView, viewGroup, str);
                        // The battery animation is attached with delay 0 and the charge-time
                        // animation with 2000; the positive delay is what gives the charge-time
                        // view the holder's progress listener.
                        updateChargeAnimation(DynamicManager.getInstance().lottieInfoMap.get("chargebattery"), this.chargeCardHolder.mDynamicBattery, 0L);
                        updateChargeAnimation(DynamicManager.getInstance().lottieInfoMap.get("chargecard"), this.chargeCardHolder.mDynamicChargeTime, 2000L);
                        Log.d("Dynamic", "create ChargeCard2 by json");
                    }
                } else {
                    String str2 = "" + "mIsUseDynamicUI is false";
                    if (this.chargeCardConfig != null) {
                        this.chargeCardConfig.loadType = 1;
                    }
                    this.chargeCardHolder = new ChargeCardViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.c6, viewGroup, false), viewGroup, str2);
                    Log.d("Dynamic", "create ChargeCard2 by xml");
                }
                holder = this.chargeCardHolder;
                // Saves the load type and URL actually used as a small JSON string, for example
                // {"type":1 ,"url":"..."} after a fallback.
                ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(AppContext.getContext());
                ResourceInfo resourceInfo = this.chargeCardConfig;
                if (resourceInfo != null) {
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append("{\"type\":").append(resourceInfo.loadType).append(" ,\"url\":\"").append(resourceInfo.url).append("\"}");
                    Log.d("LOTTIE", "set Last Used : " + stringBuffer.toString());
                    prefs.putString("dynamic_ui_last_real_used_info", stringBuffer.toString());
                }
                break;
            case 10:
                holder = this.isSpecialCharge
                        ? new SimpleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.c7, viewGroup, false))
                        : new SimpleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.c8, viewGroup, false));
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * Returns the charge card's root view only for view type 6 and only after the holder has been
     * created.
     */
    public final View getChargeCardView(int viewType) {
        return viewType == 6 && this.chargeCardHolder != null ? this.chargeCardHolder.itemView : null;
    }

    /**
     * Every non-null item bound is first reported to mAdapterListener, before its type-specific
     * binding.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (this.mItems != null) {
            FeedItemInfo item = this.mItems.get(position);
            if (item != null) {
                if (this.mAdapterListener != null) {
                    this.mAdapterListener.onItemShown(item);
                }
                switch (item.type) {
                    case 2: {
                        HeaderState headerState = (HeaderState) item;
                        ToggleItemHolder toggleHolder = (ToggleItemHolder) holder;
                        CardActionCallback actionCallback = new CardActionCallback(this);
                        // Alpha and translation are reset because a recycled row may still be
                        // offset from a swipe or fade.
                        toggleHolder.itemView.setAlpha(1.0F);
                        toggleHolder.itemView.setTranslationX(0.0F);
                        // Packages in mIgnoredPackages get cardLimit summary lines; all others get
                        // one line.
                        if (this.mIgnoredPackages.contains(headerState.notification.pkg)) {
                            bindNotificationText(headerState.notification, toggleHolder, this.cardLimit);
                        } else {
                            bindNotificationText(headerState.notification, toggleHolder, 1);
                        }
                        NotificationData notificationData = headerState.notification;
                        Bitmap bitmap;
                        // Large icon resolution order: the cached largeIcon, the
                        // "android.largeIcon" extra as a Bitmap, the same extra as an Icon on API
                        // 23 or later, the notification's largeIcon field, and finally the app's
                        // icon. The result is cached back on the data object so later binds skip
                        // the lookup.
                        if (notificationData.notification == null) {
                            bitmap = null;
                        } else if (notificationData.largeIcon != null) {
                            bitmap = notificationData.largeIcon;
                        } else {
                            Parcelable parcelable = notificationData.notification.extras.getParcelable("android.largeIcon");
                            Bitmap largeIcon;
                            if (parcelable instanceof Bitmap) {
                                largeIcon = (Bitmap) parcelable;
                            } else if (Build.VERSION.SDK_INT >= 23 && parcelable instanceof Icon) {
                                Drawable drawable = ((Icon) parcelable).loadDrawable(AppContext.getContext());
                                BitmapLoader.getInstance();
                                largeIcon = BitmapLoader.drawableToBitmap(drawable);
                            } else {
                                largeIcon = notificationData.notification.largeIcon;
                            }
                            notificationData.largeIcon = largeIcon == null
                                    ? BitmapLoader.getInstance().loadAppBitmap(notificationData.pkg) : largeIcon;
                            bitmap = notificationData.largeIcon;
                        }
                        toggleHolder.iconView.setImageBitmap(bitmap);
                        TextView textView = toggleHolder.countView;
                        // The posted time of the notification is shown in 24-hour form, for
                        // example 14:05.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                        long when = headerState.notification.notification.when;
                        textView.setText(simpleDateFormat.format(new Date(when)));
                        toggleHolder.itemView.setOnClickListener(new CardContentClickListener(this, headerState, position, item));
                        toggleHolder.itemView.setOnTouchListener(new CardTouchPositionListener(this, headerState));
                        toggleHolder.itemView.setOnLongClickListener(new CardLongClickListener(this, headerState, toggleHolder, bitmap, actionCallback));
                        // The action panel is shown only when the item's resetPending flag is set;
                        // otherwise it is hidden and the bind ends here.
                        if (!headerState.resetPending) {
                            toggleHolder.actionContainer.setVisibility(View.GONE);
                            break;
                        }
                        toggleHolder.actionContainer.setVisibility(View.VISIBLE);
                        toggleHolder.bindActions(headerState, bitmap);
                        // The same CardActionCallback is handed to the long-click listener and to
                        // the holder's toggle listener.
                        toggleHolder.toggleListener = actionCallback;
                        toggleHolder.updateActions(headerState);
                        break;
                    }
                    case 3: {
                        AdContainerHolder adHolder = (AdContainerHolder) holder;
                        KAdMessage adMessage = item.adMessage;
                        this.mItems.size();
                        if (adMessage != null) {
                            Log.d(adHolder.TAG, "onBindHolder: message hash code = " + adMessage.hashCode());
                        }
                        // An ad that is not yet loaded queues an AdReportTask before reload is
                        // called.
                        if (adMessage != null && !adMessage.isLoaded()) {
                            ViewGroup adContainer = adHolder.adContainer;
                            ReportExecutor.execute(new AdReportTask(adMessage));
                        }
                        if (adMessage != null) {
                            adMessage.reload();
                            Log.e("hzc", "********** AdHolder onBind " + adHolder.viewAttached);
                            // An adRequestId of 0 marks a holder that has not yet recorded an ad;
                            // the first bind takes the message's time and ad info.
                            if (adHolder.adRequestId == 0L) {
                                adHolder.adRequestId = adMessage.getTime();
                                adHolder.cachedAd = adMessage.getAdInfo();
                            }
                            CoverAd coverAd = adMessage.getAdInfo();
                            // On the first attach, the ad view is taken out of any parent it
                            // already has, because a view can belong to only one parent, and put
                            // into this container. The bind then stops without calling bindView.
                            if (!adHolder.viewAttached) {
                                View adView;
                                if (coverAd != null) {
                                    adView = coverAd.getAdView();
                                    Log.e("hzc", "********** AdHolder onBind " + adHolder.viewAttached + "  ScreenItemView");
                                } else {
                                    adView = null;
                                }
                                if (adView != null) {
                                    adHolder.adContainer.removeAllViews();
                                    ViewGroup parent = (ViewGroup) adView.getParent();
                                    if (parent != null) {
                                        parent.removeView(adView);
                                    }
                                    adHolder.adContainer.addView(adView);
                                    adHolder.viewAttached = true;
                                }
                                break;
                            }
                            // On later binds, a changed time and a different cached ad cause the
                            // old ad to be destroyed and the new one cached before it is bound to
                            // the container.
                            if (adHolder.adRequestId != adMessage.getTime() && adHolder.cachedAd != null
                                    && !adHolder.cachedAd.equals(adMessage.getAdInfo())) {
                                adHolder.cachedAd.destroy();
                                adHolder.cachedAd = adMessage.getAdInfo();
                                adHolder.adRequestId = adMessage.getTime();
                            }
                            coverAd.bindView(adHolder.adContainer);
                        }
                        break;
                    }
                    case 4: {
                        TextView titleView = (TextView) holder.itemView.findViewById(R.id.u1);
                        TextView summaryView = (TextView) holder.itemView.findViewById(R.id.u2);
                        ImageView iconView = (ImageView) holder.itemView.findViewById(R.id.zz);
                        // The tip's viewType selects texts, icon and click target: 1 is the
                        // notification guide, 3 the usage guide and 4 the over-charge guide,
                        // matching the cards added in the constructor.
                        switch (item.viewType) {
                            case 1:
                                titleView.setText(R.string.ht);
                                summaryView.setText(R.string.hs);
                                iconView.setImageResource(R.drawable.kl);
                                holder.itemView.setOnClickListener(new NotiPermissionGuideClickListener(this, item, position));
                                break;
                            case 3:
                                titleView.setText(R.string.i0);
                                summaryView.setText(R.string.hz);
                                iconView.setImageResource(R.drawable.km);
                                holder.itemView.setOnClickListener(new UsagePermissionGuideClickListener(this, item, position));
                                break;
                            case 4:
                                titleView.setText(R.string.hv);
                                summaryView.setText(R.string.hu);
                                iconView.setImageResource(R.drawable.kk);
                                holder.itemView.setOnClickListener(new OverChargeGuideClickListener(this, item, position));
                                break;
                            default:
                                break;
                        }
                        holder.itemView.setOnTouchListener(new TouchListener(this));
                        break;
                    }
                    case 6:
                        // In mode 1 nothing is bound, so the card keeps whatever its last bind
                        // showed.
                        if (this.chargeCardMode != 1) {
                            boolean isChargingScreenOn = BatteryUtils.isChargingScreenOn();
                            int batteryLevel = BatteryUtils.getBatteryLevel();
                            ChargeCardViewHolder chargeCardViewHolder = (ChargeCardViewHolder) holder;
                            if (this.mIsUseDynamicUI) {
                                // The dynamic battery animation is pinned at the level as a
                                // fraction: 57% sets both the max progress and the progress to
                                // 0.57.
                                Log.d("LOTTIE", "PROGRESS battery set:" + batteryLevel / 100.0f + " sameHolder:" + chargeCardViewHolder.mDynamicBattery);
                                chargeCardViewHolder.mDynamicBattery.setMaxProgress(batteryLevel / 100.0f);
                                chargeCardViewHolder.mDynamicBattery.setProgress(batteryLevel / 100.0f);
                                if (chargeCardViewHolder.mChargePercent != null) {
                                    chargeCardViewHolder.mChargePercent.setText(batteryLevel + "%");
                                }
                                chargeCardViewHolder.mDynamicBattery.useHardwareAcceleration(isChargingScreenOn);
                            } else {
                                chargeCardViewHolder.batteryView.setStatus(isChargingScreenOn ? 1 : 2);
                                chargeCardViewHolder.batteryView.setBatteryLevel(batteryLevel);
                            }
                            // Title priority: mode 2 uses the charge-count plural; otherwise not
                            // charging with the screen on gives one text, 100% another, then
                            // actively charging versus not.
                            if (this.chargeCardMode == 2) {
                                chargeCardViewHolder.mTitle.setText(this.mContext.getResources().getQuantityString(R.plurals.a, this.chargeCount, Integer.valueOf(this.chargeCount)));
                            } else if (!isChargingScreenOn) {
                                chargeCardViewHolder.mTitle.setText(this.mContext.getString(R.string.hl, batteryLevel + "%"));
                            } else if (batteryLevel == 100) {
                                chargeCardViewHolder.mTitle.setText(this.mContext.getString(R.string.ho));
                            } else if (BatterySysInfo.isCharging()) {
                                chargeCardViewHolder.mTitle.setText(this.mContext.getString(R.string.hm, batteryLevel + "%"));
                            } else {
                                chargeCardViewHolder.mTitle.setText(this.mContext.getString(R.string.hk, batteryLevel + "%"));
                            }
                            if (this.chargeAnimEnabled && isChargingScreenOn) {
                                Log.d("LOTTIE", "Progress 插电且亮屏");
                                // Progress is recomputed only while the level has not dropped
                                // below the last recorded one.
                                if (this.lastBatteryLevel <= batteryLevel) {
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    long elapsed = elapsedRealtime - this.mStartTime;
                                    BatteryRemainTime.getInstance();
                                    float remainTime = BatteryRemainTime.getRemainTime();
                                    // Fraction of elapsed time over elapsed plus remaining time,
                                    // with remainTime multiplied by 60000. For example 600000 ms
                                    // elapsed and remainTime 30 give 600000 / 2400000 = 0.25; the
                                    // dynamic card adds 0.26 to reach 0.51, and the XML card shows
                                    // 25.
                                    float progress = elapsed / (elapsed + 60000.0f * remainTime);
                                    if (this.mIsUseDynamicUI) {
                                        float newProgress = 0.26f + progress;
                                        // The 0.26 offset could push the value past the end of the
                                        // animation, so it is clamped to 1.
                                        if (newProgress > 1.0f) {
                                            newProgress = 1.0f;
                                        }
                                        chargeCardViewHolder.mDynamicChargeTime.setMaxProgress(newProgress);
                                        Log.d("LOTTIE", "Progress chargetime set: total=" + elapsedRealtime + " start=" + this.mStartTime + " remainTime:" + remainTime + " progress=" + progress + " newProgress=" + newProgress);
                                        this.lastChargeProgress = newProgress;
                                    } else {
                                        chargeCardViewHolder.chargeTimeView.setProgress((int) (100.0f * progress), !this.needShowCardAnim);
                                    }
                                    this.lastBatteryLevel = batteryLevel;
                                }
                                // The second time text is ChargeStartTime scaled by the cached
                                // percent; for example 1200 at 50 percent gives 600. Values below
                                // 60 are shown as 60.
                                int chargeSeconds = (int) (this.ChargeStartTime * (ScreenSaverSharedCache.getChargeCardTime2Percent() / 100.0f));
                                // The first bind after resetCardAnim restarts the charge-time
                                // animation from zero; later binds only resume it below 100% or
                                // stop it at 100%.
                                if (this.needShowCardAnim) {
                                    if (this.mIsUseDynamicUI) {
                                        chargeCardViewHolder.mChargeTime1.setText(this.chargeTimeText);
                                        chargeCardViewHolder.mChargeTime2.setText(ScreenSaverUtils.formatDuration(chargeSeconds < 60 ? 60 : chargeSeconds));
                                        chargeCardViewHolder.mDynamicChargeTime.cancelAnimation();
                                        chargeCardViewHolder.mDynamicChargeTime.setProgress(0.0f);
                                        if (chargeCardViewHolder.mDynamicChargeTime.getComposition() != null) {
                                            chargeCardViewHolder.mDynamicChargeTime.playAnimation();
                                            Log.d("LOTTIE", "Progress chargetime 显示卡片动画 play:");
                                        }
                                    } else {
                                        chargeCardViewHolder.chargeTimeView.setTexts(this.chargeTimeText, ScreenSaverUtils.formatDuration(chargeSeconds < 60 ? 60 : chargeSeconds), !this.needShowCardAnim);
                                        chargeCardViewHolder.chargeTimeView.cancelMoveAnimation();
                                        chargeCardViewHolder.chargeTimeView.startProgressAnimation(new LoadCallback(this, batteryLevel, chargeCardViewHolder));
                                    }
                                } else if (batteryLevel < 100) {
                                    if (this.mIsUseDynamicUI && !chargeCardViewHolder.mDynamicChargeTime.isAnimating()) {
                                        chargeCardViewHolder.mDynamicChargeTime.resumeAnimation();
                                        Log.d("LOTTIE", "Progress chargetime 不显示卡片动画 resume:level2<100 " + this.lastChargeProgress);
                                    } else if (!this.mIsUseDynamicUI) {
                                        chargeCardViewHolder.chargeTimeView.startMoveAnimation();
                                    }
                                } else if (this.mIsUseDynamicUI && chargeCardViewHolder.mDynamicChargeTime.isAnimating()) {
                                    // At full battery the running animation is paused and returned
                                    // to the last computed progress so it stays at that point.
                                    chargeCardViewHolder.mDynamicChargeTime.pauseAnimation();
                                    chargeCardViewHolder.mDynamicChargeTime.setProgress(this.lastChargeProgress);
                                    Log.d("LOTTIE", "Progress chargetime 不显示卡片动画 pause:level2>=100 " + this.lastChargeProgress);
                                } else if (!this.mIsUseDynamicUI) {
                                    chargeCardViewHolder.chargeTimeView.cancelMoveAnimation();
                                }
                            } else if (this.mIsUseDynamicUI) {
                                Log.d("LOTTIE", "Progress 没插电或者暗屏 cancel");
                                chargeCardViewHolder.mDynamicChargeTime.cancelAnimation();
                            } else {
                                chargeCardViewHolder.chargeTimeView.reset();
                            }
                            // The time row shows only while charging with the screen on below
                            // 100%, and not at all once a full battery has been seen. Otherwise
                            // the row is hidden and the charge-time animation is cancelled or
                            // reset to 0.
                            if (isChargingScreenOn && batteryLevel != 100) {
                                if (!this.chargeFullShown) {
                                    chargeCardViewHolder.mTimeLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                chargeCardViewHolder.mTimeLayout.setVisibility(View.GONE);
                                if (batteryLevel == 100) {
                                    this.chargeFullShown = true;
                                }
                                if (this.mIsUseDynamicUI) {
                                    Log.d("LOTTIE", "Progress 没插电 cancel");
                                    chargeCardViewHolder.mDynamicChargeTime.cancelAnimation();
                                } else {
                                    chargeCardViewHolder.chargeTimeView.setProgress(0, true);
                                    chargeCardViewHolder.chargeTimeView.cancelMoveAnimation();
                                }
                            }
                            chargeCardViewHolder.mRoot.setOnClickListener(new StatReportClickListener());
                        }
                        break;
                    case 10: {
                        SimpleViewHolder welcomeHolder = (SimpleViewHolder) holder;
                        welcomeHolder.rootView.setOnClickListener(new WelcomeCardClickListener(this, item, position));
                        welcomeHolder.itemView.setOnTouchListener(new CardTouchListener(this));
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Returns the item's type code, which onCreateViewHolder uses as the view type; returns 0 when
     * the list is null.
     */
    @Override
    public final int getItemViewType(int position) {
        if (this.mItems != null) {
            return this.mItems.get(position).type;
        }
        return 0;
    }

    @Override
    public final int getItemCount() {
        if (this.mItems != null) {
            return this.mItems.size();
        }
        return 0;
    }

    /**
     * Appends a trace code for each case: xml card (_BRC/_DRC), missing composition (_BRN/_DRN),
     * missing view (_BRVN/_DRVN), same composition already set (_BRS/_DRS), and on success BR0 or
     * TR0. B marks the battery view, and D or T the charge-time view.
     */
    private void updateChargeAnimation(LottieComposition composition, LottieAnimationView animationView, long repeatDelay) {
        boolean isBattery = repeatDelay <= 0L;
        if (!this.mIsUseDynamicUI) {
            if (this.animLogger != null) {
                this.animLogger.appendTrace(isBattery ? "_BRC" : "_DRC");
            }
        } else if (composition == null) {
            if (this.animLogger != null) {
                this.animLogger.appendTrace(isBattery ? "_BRN" : "_DRN");
            }
        } else if (animationView == null) {
            if (this.animLogger != null) {
                this.animLogger.appendTrace(isBattery ? "_BRVN" : "_DRVN");
            }
        } else if (animationView.getComposition() == composition) {
            if (this.animLogger != null) {
                this.animLogger.appendTrace(isBattery ? "_BRS" : "_DRS");
            }
        } else {
            Log.d("LOTTIE", "updateAnimComposition");
            if (!TextUtils.isEmpty(null)) {
                animationView.setImageAssetDelegate(new LottieImageProvider(null));
            } else {
                animationView.setImageAssetsFolder("images/");
            }
            animationView.setComposition(composition);
            // The composition loops, which keeps the charge-time animation repeating while the
            // card is bound.
            animationView.loop(true);
            if (this.animLogger == null) {
                this.animLogger = new LoadStats();
            }
            // Only the charge-time animation gets the holder's progress listener; the view loops
            // without a pause between repeats.
            if (repeatDelay > 0L) {
                animationView.addAnimatorUpdateListener(this.chargeCardHolder.animatorUpdateListener);
                this.animLogger.appendTrace("TR0");
            } else {
                this.animLogger.appendTrace("BR0");
            }
        }
    }

    /**
     * Does nothing unless a charge card holder was created. It stops both Lottie views and drops
     * them, releases the XML time view, and then sends the load reports.
     */
    public final void onDestroy() {
        if (this.chargeCardHolder != null) {
            if (this.chargeCardHolder.mDynamicBattery != null) {
                this.chargeCardHolder.mDynamicBattery.cancelAnimation();
                this.chargeCardHolder.mDynamicBattery.setImageResource(0);
                this.chargeCardHolder.mDynamicBattery = null;
            }
            if (this.chargeCardHolder.mDynamicChargeTime != null) {
                this.chargeCardHolder.mDynamicChargeTime.cancelAnimation();
                this.chargeCardHolder.mDynamicChargeTime.setImageResource(0);
                this.chargeCardHolder.mDynamicChargeTime = null;
            }
            if (this.chargeCardHolder.chargeTimeView != null) {
                this.chargeCardHolder.chargeTimeView.release();
            }
            // For dynamic load types above 1, slots 1 to 4 of ExtraStats start out cleared with
            // the tag error; the report is sent only when preferences fill them in.
            if (this.chargeCardVersion == 2 && ScreenSaverSharedCache.getDynamicUiLoadType() > 1) {
                ExtraStats extraStats = new ExtraStats();
                for (int i = 1; i <= 4; i++) {
                    extraStats.setLoadTypeAt(i, 0);
                    extraStats.setExtraAt(i, 0);
                    extraStats.setErrorAt(i, ExtraStats.tag);
                }
                if (ScreenSaverPrefs.getInstance(AppContext.getContext()).fillLoadStatus(extraStats)) {
                    ReportManager.getInstance().report(extraStats);
                }
            }
            if (this.animLogger != null) {
                LoadStats loadStats = this.animLogger;
                // The collected trace is stored under "path" before the LoadStats is reported.
                loadStats.set("path", loadStats.trace.toString());
                ReportManager.getInstance().report(loadStats);
            }
        }
    }

    /**
     * Adds a notification, or moves an existing one, as a type 2 HeaderState. It returns early on
     * null data, while the RecyclerView is computing layout, and when the notification has neither
     * a normal nor a big content view.
     */
    @SuppressLint("NewApi")
    public final void onNotificationPosted(NotificationData notificationData, boolean updateExisting, boolean insertAtTop) {
        PendingIntent noIntent = null;
        boolean found = false;
        if (notificationData == null || (this.mRecyclerView != null && this.mRecyclerView.isComputingLayout())) {
            return;
        }
        FeedItemInfo headerState = new HeaderState();
        headerState.type = 2;
        headerState.position = notificationData.id;
        RemoteViews remoteViews = notificationData.notification == null ? null : notificationData.notification.contentView;
        RemoteViews bigRemoteViews = notificationData.notification == null ? null : notificationData.notification.bigContentView;
        headerState.pkg = notificationData.pkg;
        headerState.tag = notificationData.tag;
        headerState.key = notificationData.key;
        headerState.notification = notificationData;
        if (remoteViews == null && bigRemoteViews == null) {
            return;
        }
        headerState.pendingIntent = notificationData.notification != null ? notificationData.notification.contentIntent : noIntent;
        // Marked as checked when the notification is missing or has FLAG_NO_CLEAR (0x20) or
        // FLAG_ONGOING_EVENT (0x2) set.
        headerState.checked = notificationData.notification == null ? true
                : (notificationData.notification.flags & 0x20) == 32 ? true
                : (notificationData.notification.flags & 2) == 2;
        if (updateExisting) {
            int index = -1;
            for (FeedItemInfo next : this.mItems) {
                index++;
                // On API 20 and later an existing notification matches by key; on earlier versions
                // it matches by id, package and tag.
                boolean sameNotification = Build.VERSION.SDK_INT >= 20
                        ? next.key != null && headerState.key != null && next.key.equals(headerState.key)
                        : next.position == headerState.position && next.pkg != null && headerState.pkg != null
                        && next.pkg.equals(headerState.pkg) && TextUtils.equals(next.tag, headerState.tag);
                if (next.type == 2 && sameNotification) {
                    next.pendingIntent = headerState.pendingIntent;
                    next.notification = headerState.notification;
                    found = true;
                    break;
                }
            }
            if (!found) {
                // The target is index 1, right after the charge card, or the end when the list has
                // one item or fewer; a list holding only the charge card gives index 1.
                int target = this.mItems.size() <= 1 ? this.mItems.size() : 1;
                this.mItems.add(target, headerState);
                notifyItemInserted(target);
            } else {
                // The matched item already holds the new intent and data; it is moved to the
                // target and then rebound so the row shows them.
                FeedItemInfo moved = this.mItems.remove(index);
                int target = this.mItems.size() <= 1 ? this.mItems.size() : 1;
                this.mItems.add(target, moved);
                notifyItemMoved(index, target);
                notifyItemChanged(target);
            }
        } else if (insertAtTop) {
            // Anchor: the first welcome or tip card when one exists, otherwise the ad. An anchor
            // past 0 puts the item at 1, an anchor at 0 puts it at 0, and no anchor appends it.
            int anchorIndex = hasAnyCard() ? findWelcomeOrTipIndex() : indexOfAd();
            if (anchorIndex > 0) {
                this.mItems.add(1, headerState);
                notifyItemInserted(1);
            } else if (anchorIndex == 0) {
                this.mItems.add(0, headerState);
                notifyItemInserted(0);
            } else {
                this.mItems.add(headerState);
                notifyItemInserted(this.mItems.size() - 1);
            }
        } else {
            this.mItems.add(headerState);
            notifyItemInserted(this.mItems.size() - 1);
        }
        // A hide report with package and Short.MIN_VALUE is sent for every notification that gets
        // past the early returns, whether it was added or moved.
        ReportManager.getInstance().report(new PkgHideReport((byte) 1, headerState.pkg, (short) Short.MIN_VALUE));
    }

    /**
     * Index of the first welcome card (type 10) or tip of any viewType (type 4), or -1.
     */
    private int findWelcomeOrTipIndex() {
        for (int i = 0; i < this.mItems.size(); i++) {
            if (this.mItems.get(i).type == 10 || this.mItems.get(i).type == 4) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Moves the first welcome or tip card up to index 2 only when it sits deeper than 2; cards at
     * index 2 or less stay where they are.
     */
    public final void moveWelcomeToTop() {
        if (hasAnyCard()) {
            int index = findWelcomeOrTipIndex();
            if (index > 2) {
                FeedItemInfo feedItemInfo = this.mItems.remove(index);
                this.mItems.add(2, feedItemInfo);
                notifyItemMoved(index, 2);
                notifyItemChanged(2);
            }
        }
    }

    /**
     * Removes only the first tip whose viewType equals cas.
     */
    public final void removeTipByCas(int cas) {
        int i2 = 0;
        while (true) {
            if (i2 < this.mItems.size()) {
                if (this.mItems.get(i2).viewType != cas || this.mItems.get(i2).type != 4) {
                    i2++;
                } else {
                    break;
                }
            } else {
                i2 = -1;
                break;
            }
        }
        if (i2 >= 0) {
            this.mItems.remove(i2);
            notifyItemRemoved(i2);
        }
    }

    /**
     * Removes every item of the given type and sends one full data change, not per-item removals,
     * only when something was removed.
     */
    public final void removeItemsByType(int type) {
        if (this.mItems != null) {
            Iterator<FeedItemInfo> it = this.mItems.iterator();
            boolean removed = false;
            while (it.hasNext()) {
                FeedItemInfo next = it.next();
                if (next != null && next.type == type) {
                    it.remove();
                    removed = true;
                }
            }
            if (removed) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * True when any type 4 item has viewType cas; hasAnyCard uses it for the guide tips.
     */
    private boolean hasTipWithCas(int cas) {
        int i2 = 0;
        while (true) {
            if (i2 < this.mItems.size()) {
                if (this.mItems.get(i2).viewType != cas || this.mItems.get(i2).type != 4) {
                    i2++;
                } else {
                    break;
                }
            } else {
                i2 = -1;
                break;
            }
        }
        if (i2 >= 0) {
            return true;
        }
        return false;
    }

    /**
     * Out-of-range positions, including -1 for a detached child, get a fresh empty item, so
     * identity checks against it never match.
     */
    public final FeedItemInfo getItemAt(int position) {
        if (position >= 0 && position < this.mItems.size()) {
            return this.mItems.get(position);
        }
        return new FeedItemInfo();
    }

    /**
     * Replaces the message on the first ad item, or inserts a new ad item when none exists. Either
     * path redraws the whole list, and a report task is posted to the background thread in both
     * cases.
     */
    public final void setAdMessage(KAdMessage kAdMessage) {
        boolean updated = false;
        if (this.mItems != null) {
            for (int i = 0; i < this.mItems.size(); i++) {
                FeedItemInfo feedItemInfo = this.mItems.get(i);
                if (feedItemInfo.type == 3) {
                    feedItemInfo.adMessage = kAdMessage;
                    updated = true;
                    break;
                }
            }
            if (!updated) {
                insertAdMessage(kAdMessage);
            } else {
                notifyDataSetChanged();
            }
            BackgroundThread.post(new AdMessageReportRunnable(kAdMessage));
        }
    }

    private void insertAdMessage(KAdMessage kAdMessage) {
        FeedItemInfo feedItemInfo = new FeedItemInfo();
        feedItemInfo.type = 3;
        feedItemInfo.adMessage = kAdMessage;
        // New ads go to index 2 when more than two items exist, otherwise to the end.
        if (this.mItems.size() > 2) {
            this.mItems.add(2, feedItemInfo);
        } else {
            this.mItems.add(feedItemInfo);
        }
        notifyDataSetChanged();
    }

    /**
     * Inserts the ad only when no type 3 item exists; an existing ad keeps its message.
     */
    public final void addAdIfAbsent(KAdMessage kAdMessage) {
        boolean hasAd = false;
        for (int i = 0; i < this.mItems.size(); i++) {
            if (this.mItems.get(i).type == 3) {
                hasAd = true;
                break;
            }
        }
        if (!hasAd) {
            insertAdMessage(kAdMessage);
        }
    }

    /**
     * Removes only the first ad whose message has adState 3; the message itself is not destroyed
     * here.
     */
    public final void removeExpiredAd() {
        int i = 0;
        while (true) {
            if (i >= this.mItems.size()) {
                i = -1;
                break;
            }
            FeedItemInfo feedItemInfo = this.mItems.get(i);
            if (feedItemInfo.type == 3 && feedItemInfo.adMessage.adState == 3) {
                ScreenSaverUtils.doNothing();
                break;
            }
            i++;
        }
        if (i != -1) {
            this.mItems.remove(i);
            notifyItemRemoved(i);
        }
    }

    /**
     * Removes every ad with adState 3 through the iterator so the loop can go on. The position is
     * read before removal so notifyItemRemoved gets the right index, and each removed message is
     * destroyed.
     */
    public final void removeAllExpiredAds() {
        Iterator<FeedItemInfo> it = this.mItems.iterator();
        while (it.hasNext()) {
            FeedItemInfo next = it.next();
            if (next.type == 3) {
                KAdMessage kAdMessage = next.adMessage;
                if (kAdMessage.adState == 3) {
                    ScreenSaverUtils.doNothing();
                    int indexOf = this.mItems.indexOf(next);
                    it.remove();
                    notifyItemRemoved(indexOf);
                    kAdMessage.destroy();
                }
            }
        }
    }

    /**
     * Destroys every ad message but leaves the ad items in the list.
     */
    public final void destroyAds() {
        for (FeedItemInfo feedItemInfo : this.mItems) {
            if (feedItemInfo.type == 3 && feedItemInfo.adMessage != null) {
                feedItemInfo.adMessage.destroy();
            }
        }
    }

    /**
     * Moves the first ad from deeper than index 2 to index 2 with one move notification; ads at
     * index 2 or less are not moved.
     */
    public final void moveAdToTop() {
        int i;
        int i2 = 0;
        while (true) {
            if (i2 >= this.mItems.size()) {
                i = -1;
                break;
            } else if (this.mItems.get(i2).type != 3) {
                i2++;
            } else {
                i = i2;
                break;
            }
        }
        if (i > 2) {
            FeedItemInfo feedItemInfo = this.mItems.get(i);
            this.mItems.remove(i);
            this.mItems.add(2, feedItemInfo);
            notifyItemMoved(i, 2);
        }
    }

    /**
     * When false, binds stop advancing the charge-time progress and cancel or reset that
     * animation.
     */
    public final void setChargeAnimEnabled(boolean enabled) {
        Log.d("LOTTIE", "Progress:" + enabled);
        this.chargeAnimEnabled = enabled;
    }

    public final void setChargeStartTime(int startTime) {
        this.ChargeStartTime = startTime;
        Log.d("ChargeTime", "startTime:" + this.ChargeStartTime);
    }

    public final void resetCardAnim() {
        Log.d("LOTTIE", "setNeedShowCardAnimNew:true");
        this.needShowCardAnim = true;
    }

    /**
     * Divides lines between title and summary. With both present the title gets 1 line and the
     * summary maxLines; with a title only, the title gets 2; with a summary only, the summary gets
     * maxLines + 1, so 1 becomes 2. Null values are shown as empty text.
     */
    private static void bindNotificationText(NotificationData notificationData, ToggleItemHolder toggleItemHolder, int maxLines) {
        String title;
        String subtext;
        String titleText = "";
        if (notificationData == null) {
            title = "";
        } else {
            title = notificationData.mTitle;
        }
        if (notificationData == null) {
            subtext = "";
        } else {
            subtext = notificationData.subtext;
        }
        if (!TextUtils.isEmpty(title)) {
            toggleItemHolder.titleView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(subtext)) {
                toggleItemHolder.summaryView.setVisibility(View.VISIBLE);
                toggleItemHolder.titleView.setMaxLines(1);
                toggleItemHolder.summaryView.setMaxLines(maxLines);
            } else {
                toggleItemHolder.summaryView.setVisibility(View.GONE);
                toggleItemHolder.titleView.setMaxLines(2);
            }
        } else {
            toggleItemHolder.titleView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(subtext)) {
                toggleItemHolder.summaryView.setVisibility(View.VISIBLE);
                toggleItemHolder.summaryView.setMaxLines(maxLines + 1);
            } else {
                toggleItemHolder.summaryView.setVisibility(View.GONE);
            }
        }
        if (title != null) {
            titleText = title;
        }
        toggleItemHolder.titleView.setText(titleText);
        TextView textView = toggleItemHolder.summaryView;
        if (subtext == null) {
            subtext = "";
        }
        textView.setText(subtext);
    }

    /**
     * Position of the first ad item, or -1 when there is none or the list is null.
     */
    public final int indexOfAd() {
        if (this.mItems != null) {
            for (int i = 0; i < this.mItems.size(); i++) {
                if (this.mItems.get(i).type == 3) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Number of type 2 items; 0 for a null list.
     */
    public final int countNotifications() {
        if (this.mItems != null) {
            int count = 0;
            for (int i = 0; i < this.mItems.size(); i++) {
                if (this.mItems.get(i).type == 2) {
                    count++;
                }
            }
            return count;
        }
        return 0;
    }

    /**
     * Empty or null packages are skipped before DependenceHolder is called.
     */
    static void updatePackageState(String pkg, boolean state) {
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        DependenceHolder.instance.setPackageState(pkg, state);
    }

    /**
     * Clears the pending item's flags and, unless keepItem is true, removes it from the list. Both
     * the removed-items list and mPendingItem are cleared either way, so later counts start from
     * zero.
     */
    public final void dismissPendingItem(boolean keepItem) {
        if (this.mPendingItem != null) {
            this.mPendingItem.resetPending = false;
            this.mPendingItem.autoScroll = true;
        }
        if (!keepItem) {
            // The index is taken before removal, because afterwards indexOfItem returns -1.
            int index = indexOfItem(this.mPendingItem);
            this.mItems.remove(this.mPendingItem);
            // Removal is reported when the item was in the list and dl() is false.
            if (index >= 0 && this.mRecyclerView != null && !this.mRecyclerView.isComputingLayout()) {
                notifyItemRemoved(index);
            }
        }
        this.mRemovedItems.clear();
        this.mPendingItem = null;
    }

    /**
     * Drops any pending item, closes the revealed item's flags and forgets it, then redraws
     * everything only when the RecyclerView is idle (scroll state 0) and not computing layout.
     */
    public final void resetNotification() {
        dismissPendingItem(false);
        if (this.mRevealedItem != null) {
            this.mRevealedItem.resetPending = false;
            this.mRevealedItem.autoScroll = true;
            this.mRevealedItem = null;
        }
        if (this.mRecyclerView != null && !this.mRecyclerView.isComputingLayout() && this.mRecyclerView.getScrollState() == 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Clears the item's panel flags first so any later bind hides the panel. If its holder is on
     * screen, a circular reveal shrinks from the container's center to radius 0 over 500 ms;
     * otherwise the item is rebound.
     */
    private void hideItemActions(HeaderState headerState, ActionCallback callback) {
        if (headerState != null) {
            ReportManager.getInstance().report(new PkgHideReport((byte) 1, headerState.pkg, (short) Short.MIN_VALUE));
            headerState.autoScroll = true;
            headerState.resetPending = false;
            this.mRevealedItem = null;
            RecyclerView.ViewHolder holder = findViewHolder(headerState);
            if (holder != null && holder instanceof ToggleItemHolder) {
                ToggleItemHolder toggleHolder = (ToggleItemHolder) holder;
                if (headerState != null) {
                    int measuredWidth = toggleHolder.actionContainer.getMeasuredWidth();
                    int measuredHeight = toggleHolder.actionContainer.getMeasuredHeight();
                    RevealAnimator animator = RevealAnimationUtils.createCircularReveal(toggleHolder.actionContainer,
                            measuredWidth / 2, measuredHeight / 2,
                            ToggleItemHolder.distanceFromCorner(measuredWidth / 2, measuredHeight / 2, measuredWidth, measuredHeight), 0.0f);
                    animator.setDuration(500L);
                    animator.addListener(new RevealHideListener(toggleHolder, callback));
                    animator.start();
                }
            } else {
                notifyItemChanged(indexOfItem(headerState));
            }
        }
    }

    /**
     * Searches only attached children, so an item scrolled off screen yields null. With several
     * matches, the last child wins.
     */
    private RecyclerView.ViewHolder findViewHolder(HeaderState headerState) {
        RecyclerView.ViewHolder holder = null;
        if (headerState != null && this.mRecyclerView != null) {
            int childCount = this.mRecyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = this.mRecyclerView.getChildAt(i);
                if (getItemAt(this.mRecyclerView.getChildAdapterPosition(child)) == headerState) {
                    holder = this.mRecyclerView.getChildViewHolder(child);
                }
            }
        }
        return holder;
    }

    /**
     * Matches by reference, not equals, so only the same object is found.
     */
    private int indexOfItem(FeedItemInfo item) {
        if (item != null) {
            for (int i = 0; i < this.mItems.size(); i++) {
                if (this.mItems.get(i) == item) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * True only for a non-null item whose type is 6, the charge card.
     */
    private static boolean isChargeCard(FeedItemInfo item) {
        return item != null && item.type == 6;
    }
}
