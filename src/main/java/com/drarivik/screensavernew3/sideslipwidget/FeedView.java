/*
 * Container for the feed screen that takes notification callbacks and adjusts its layout to the
 * feed list's scroll progress. onProgress and setOffset reposition the content, the bottom area
 * and the notification card, using dimensions chosen by a stored preference. onMessagesUpdated and
 * onMessageAdded keep the notifications window's count and list in step, and slide in a card for
 * the newest message. pause and detach undo the resumed state and unregister the time-tick
 * receiver that drives updateClock. The constructors do not set the public fields such as
 * uiController, recyclerView, topBar, notificationView and notificationsWindow, so they must be
 * assigned before these calls.
 */
package com.drarivik.screensavernew3.sideslipwidget;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.cmcm.locker.sdk.notificationhelper.impl.model.KMultiMessage;
import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavernew.report.event.PackageStatusReport;
import com.drarivik.screensavernew.util.DisplayUtils;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavernew3.FeedHeaderHelper;
import com.drarivik.screensavernew3.NotificationCallback;
import com.drarivik.screensavernew3.feed.dispatch.FeedDataManager;
import com.drarivik.screensavernew3.feed.ui.FeedUiController;
import com.drarivik.screensavernew3.feed.ui.adapter.ProgressListener;
import com.drarivik.screensavernew3.feed.ui.controller.ViewControllerManager;
import com.drarivik.screensavernew3.feed.widget.ColorSwipeRefreshLayout;
import com.drarivik.screensavernew3.feed.widget.SwipeRefreshCallback;
import com.drarivik.screensavernew3.window.NotificationAdapter;
import com.drarivik.screensavernew3.window.widget.DismissListener;
import com.drarivik.screensavernew3.window.widget.NotificationsUpdater;
import com.drarivik.screensavernew3.window.widget.NotificationsWindow;
import com.drarivik.screensavershared.base.BatteryConfigManager;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.ixvatra.security.AppContext;
import com.talvelor.sideslip.feed.loader.OFeedLoader;
import com.talvelor.sideslip.feed.utils.FeedSceneRecorder;
import com.talvelor.ui.cover.widget.SlideUnlockWidget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class FeedView extends FrameLayout implements ProgressListener, SwipeRefreshCallback, NotificationCallback {

    /**
     * Length in ms of the notification card's slide-in in onMessagesUpdated.
     */
    static int slideDuration = 500;
    static int autoHideDelay = 4000;

    public boolean stateFlag;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True while onProgress last reported less than 1; onMessagesUpdated skips the slide-in card
     * while it is set.
     */
    boolean hasBigCardOffset = false;
    KMultiMessage pendingMessage = null;
    ObjectAnimator slideInAnimator = null;
    ObjectAnimator slideOutAnimator = null;
    /**
     * Gates both pause and detach; detach resets it to false.
     */
    public boolean feedLoaded = false;
    /**
     * pause unregisters timeTickReceiver only when this flag and feedLoaded are both true, and
     * then clears this flag.
     */
    public boolean mResumed = false;
    public Context mContext;
    public FeedUiController uiController;
    public NotificationView notificationView;

    public Runnable hideNotificationTask  = new AutoRefreshTask(this);

    public RecyclerView recyclerView;
    public SlideUnlockWidget slideUnlockWidget;

    public ViewGroup topBar;
    public LinearLayout bottomBar;

    public ColorSwipeRefreshLayout swipeRefresh;

    public FeedHeaderHelper feedView;
    public NotificationsWindow notificationsWindow;
    public FeedView(Context context) {
        this(context, null);
    }

    public FeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onProgress(float percent) {

        // A percent of exactly 1 takes the f2 margin and clears hasBigCardOffset; any other value
        // takes ei or ej according to the big-card preference and sets the flag.
        int marginOffset = 0;
        if(1.0f == percent) {
            marginOffset = (int) (getResources().getDimension(R.dimen.f2));
            hasBigCardOffset = false;
        }
        else
        {
            // The preference is read on each call, so a changed value applies at the next progress
            // update.
            boolean isBig = ScreenSaverPrefs.getInstance(DependenceHolder.instance.getAppContext()).getBoolean("current_is_big_card", false);
            if(isBig) {
                marginOffset= (int) (getResources().getDimension(R.dimen.ei));
            }else{
                marginOffset= (int) (getResources().getDimension(R.dimen.ej));
            }
            hasBigCardOffset = true;
        }
        View content = this.findViewById(R.id.uh);
        // The cast needs the child's params to be this FrameLayout's LayoutParams; only the top
        // margin changes.
        LayoutParams params = (LayoutParams)(content.getLayoutParams());
        params.setMargins(params.leftMargin, marginOffset, params.rightMargin, params.bottomMargin);
        content.setLayoutParams(params);


        // The bottom height runs linearly from f2 at percent 0 to eg at 1. With f2 = 100 and eg =
        // 40, the offset is 60 and percent 0.5 gives 100 - 30 = 70.
        int offset = getResources().getDimensionPixelSize(R.dimen.f2) - getResources().getDimensionPixelSize(R.dimen.eg);
        int top = (int)(getResources().getDimensionPixelSize(R.dimen.f2) - percent * offset);
        View bottom = this.findViewById(R.id.jl);
        LayoutParams params1 = (LayoutParams)(bottom.getLayoutParams());
        params1.height = top;
        bottom.setLayoutParams(params1);

        // Any positive progress shows the hint, so uiController must already be set.
        if (percent > 0) {
            uiController.showHint();
        }
    }

    @Override
    public final void setOffset(float offset) {

        float initOffset;
        boolean isBig = ScreenSaverPrefs.getInstance(DependenceHolder.instance.getAppContext()).getBoolean("current_is_big_card", false);
        if(isBig) {
           initOffset= getResources().getDimension(R.dimen.ei);
        }else{
            initOffset= getResources().getDimension(R.dimen.ej);
        }

        // Only offsets from 0 to initOffset move the card: initOffset 120 with offset 30 gives a
        // top margin of 90. Values outside that range leave the last margin in place.
        if (offset >= 0 && offset <= initOffset) {
            LayoutParams params = (LayoutParams) notificationView.getLayoutParams();
            int topMargin = (int) (initOffset - offset);
            params.setMargins(params.leftMargin, topMargin, params.rightMargin, params.bottomMargin);
            notificationView.setLayoutParams(params);
        }
    }

    public final void detach() {
        // pause runs first because its teardown needs feedLoaded still true; clearing the flag
        // first would leave the receiver registered.
        if (mResumed) {
            pause();
        }
        if(!feedLoaded)
            return;
        if (feedView.isVisible) {
            feedView.isVisible = false;
        }
        ViewControllerManager manager = uiController.controller;
        // Index of the top controller; an empty stack gives -1, which the guard skips.
        int i = manager.stack.size() - 1;
        if (i >= 0) {
            manager.stack.get(i);
        }
        feedLoaded = false;
    }

    public final void pause() {
        // recyclerView must be set, since this reads its layout manager.
        getFirstVisibleItemPosition();
        if (feedLoaded && mResumed) {
            FeedUiController controller = uiController;
            Log.d("OFeedUiController", "pause");
            ViewControllerManager manager = controller.controller;
            // Message 3 is posted to the top controller only when the stack has one.
            if (manager.stack.size() > 0)  {
                manager.postMessage(manager.stack.peek().controller, 3);
            }
            mResumed = false;
            FeedSceneRecorder recorder = FeedSceneRecorder.getInstance();
            FeedSceneRecorder.Scene scene = currentScene;
            Log.i("FeedSceneRecorder", "setSceneBackground " +  scene + " @" + recorder.currentScene);
            // The recorder's scene is cleared only when it has the same ordinal as this view's
            // scene, so a scene set elsewhere is kept.
            if(scene!=null && recorder.currentScene!=null && scene.ordinal() == recorder.currentScene.ordinal())
                recorder.currentScene = null;
            Log.d("FeedView","unRegisterTimeReceiver :");
            // Unregistering a receiver that is not registered throws IllegalArgumentException, so
            // this call stays inside the feedLoaded and mResumed check.
            getContext().unregisterReceiver(timeTickReceiver);

            if(null != slideUnlockWidget)slideUnlockWidget.hide();
        }
        // This runs whether or not the view was resumed.
        if(null != feedView)feedView.hideNotificationIfNeeded();
    }

    public final void updateClock() {
        TextView dateText = (TextView) findViewById(R.id.v2);
        TextView timeText1 = (TextView) findViewById(R.id.v3);
       TextView timeText = (TextView) findViewById(R.id.v4);

        LinearLayout timebar = (LinearLayout)this.topBar.findViewById(R.id.vq);
        TextView TopText = (TextView) timebar.findViewById(R.id.vu);
        SimpleDateFormat sdfDate = new SimpleDateFormat("EEE MM/dd");
        SimpleDateFormat sdfTime;
        SimpleDateFormat sdfBanner;
        // The device's 24-hour setting picks HH or hh: 15:05 shows as 15:05 or 03:05, with no
        // AM/PM marker.
        if (DateFormat.is24HourFormat(getContext())) {
            sdfBanner = new SimpleDateFormat("EEE MM/dd HH:mm");
            sdfTime = new SimpleDateFormat("HH:mm");
        } else {
            sdfBanner = new SimpleDateFormat("EEE MM/dd hh:mm");
            sdfTime = new SimpleDateFormat("hh:mm");
        }
        Date date = new Date();
        // The findViewById results are used unchecked, so all these views must exist in the
        // layout.
        dateText.setText(sdfDate.format(date));
        timeText1.setText(sdfTime.format(date));
        timeText.setText(sdfTime.format(date));
        TopText.setText(sdfTime.format(date));
        // 更新消息列表界面时间
        if (null != notificationsWindow) {
            NotificationsWindow window = notificationsWindow;
            String bannerTime = sdfBanner.format(date);
            // The banner time is written only when the window has its time view.
            if (window.timeText != null) {
                window.timeText.setText(bannerTime);
            }
        }

        if (null != uiController) {
            sdfBanner.format(date);
        }
    }

    public static void requestFirstLoad(){
        // This method is static, so it needs no view; it asks the shared data manager to refresh
        // for a first load.
        FeedDataManager.getInstance(AppContext.getContext()).refreshIfNeeded(OFeedLoader.Operation.FIRST_LOADING);
    }

    @Override
    public final void onExpandRequested() {
        // It acts only when the window exists and is hidden, so repeat requests while it is shown
        // do nothing.
        if (notificationsWindow != null) {
            NotificationsWindow window = notificationsWindow;
            FeedUiController controller = uiController;
            if (!window.isVisible()) {
                window.uiController = controller;
                if (controller != null) {
                    // The count is cast to byte, so 200 messages would report as -56.
                    ReportManager.getInstance().report(new PackageStatusReport((byte) 2, (byte) 1, (byte) window.adapter.getCount()));
                }
                if (window.dismissListener != null) {
                    DismissListener listener = window.dismissListener;
                }
                window.setVisibility(VISIBLE);
                // setX to the screen width puts the window past the right edge; animating
                // translationX to 0 over 500 ms slides it back to its laid-out place.
                window.setX(DisplayUtils.getScreenWidth());
                window.setScrollX(0);
                window.animate().translationX(0.0f).setDuration(500L).setListener(null);
                if (window.uiController != null) {
                    window.uiController.pauseHint();
                }
            }
        }
    }

    @Override
    public final void onMessagesUpdated(ArrayList<KMultiMessage> messages) {
        if (null != notificationsWindow) {
            NotificationsWindow window = notificationsWindow;
            // A null list counts as 0 for the label.
            int count = messages != null ? messages.size() : 0;
            String countLabel = String.format(window.mContext.getString(R.string.i5), Integer.valueOf(count));
            window.countText.setText(countLabel);
            if (window.messageListView != null) {
                // Posting defers the list update until the list view runs its queue on the UI
                // thread.
                window.messageListView.post(new NotificationsUpdater(window, messages));
            }
        }
        // No card is shown while the big-card offset is active or while the first visible item is
        // 0 or unknown (-1); the window update above still happens.
        if(hasBigCardOffset || (getFirstVisibleItemPosition() <= 0))
            return;
        if (messages == null || messages.isEmpty())
            return;
        // Index 0 is taken as the newest and is rebound even when the card is already showing, so
        // then only its content changes.
        pendingMessage = messages.get(0);
        notificationView.bindMessage(pendingMessage,true);
        if(notificationView.isShowing()) return;
        // The report and the slide-in happen only when the card was hidden.
        ReportManager.getInstance().report(new PackageStatusReport((byte) 3, (byte) 1, (byte) pendingMessage.getCount()));

        notificationView.show();
        // Y animates from -50 px to the f2 dimension over slideDuration.
        slideInAnimator = ObjectAnimator.ofFloat(notificationView, "Y",
                new float[] { -50, (int) getResources().getDimension(R.dimen.f2) });
        slideInAnimator.setDuration(slideDuration);
        slideInAnimator.addListener(new ShowAnimatorListener(this));
        slideInAnimator.start();
    }

    @Override
    public final void onMessageAdded(KMultiMessage message) {
        // Finds the message by id in the window's adapter and removes the first match; for ids [a,
        // b, c], passing b removes index 1.
        if (null != notificationsWindow) {
            NotificationsWindow window = notificationsWindow;
            NotificationAdapter adapter = window.adapter;
            if (!adapter.messages.isEmpty()) {
                Iterator<KMultiMessage> iterator = adapter.messages.iterator();
                int index = 0;
                boolean found;
                while (true) {
                    if (!iterator.hasNext()) {
                        found = false;
                        break;
                    }
                    if (iterator.next().getId() == message.getId()) {
                        found = true;
                        break;
                    }
                    index++;
                }
                if (found) {
                    adapter.messages.remove(index);
                }
                // The removal is announced only when items remain; an emptied list instead hides
                // the whole window.
                if (found && adapter.messages.size() > 0) {
                    adapter.notifyItemRemoved(index);
                }
            }
            if (adapter.messages.size() == 0) {
                window.setVisibility(GONE);
            } else {
                int count = window.adapter.getCount();
                String countLabel = String.format(window.mContext.getString(R.string.i5), Integer.valueOf(count));
                window.countText.setText(countLabel);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {

        // Every touch that reaches interception calls markActiveTableTouched; the interception
        // decision stays the default one.
        if (BatteryConfigManager.getInstance(FeedView.this.getContext()) != null) {
            BatteryConfigManager.getInstance(FeedView.this.getContext()).markActiveTableTouched();
        }

        return super.onInterceptTouchEvent(e);
    }
    public final void clearFeedItems() {
        // feedView must be set; it gets a new empty message list and its notification view is
        // hidden.
        feedView.messages = new ArrayList<>();
        feedView.notificationView.setVisibility(GONE);
    }

    public final void hideNotifications() {
        if (null != notificationsWindow) {
            notificationsWindow.hide();
        }
    }

    public final NotificationsWindow getNotificationsWindow() {
        return null !=  notificationsWindow ? notificationsWindow : null;
    }
    int getFirstVisibleItemPosition()
    {
        // A null or non-linear layout manager gives -1, the same value
        // findFirstVisibleItemPosition returns for an empty list.
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if(lm instanceof LinearLayoutManager)
        {
            return ((LinearLayoutManager)lm).findFirstVisibleItemPosition();
        }
        return -1;
    }

    /**
     * One receiver per view; it passes time ticks to updateClock, and pause unregisters it.
     */
    public final BroadcastReceiver timeTickReceiver = new TimeTickReceiver(this);

    /**
     * pause compares this with the recorder's current scene.
     */
    public FeedSceneRecorder.Scene currentScene  = null;

    public boolean optionFlag;

    boolean skipHideAnimation;
}
