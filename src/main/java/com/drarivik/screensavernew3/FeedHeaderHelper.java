/*
 * Runs the header of a charging screen. It wires click and touch handling, writes battery level,
 * charge state and remaining time into the header and a detail layout, and shows notification
 * messages in an animated card. The constructor builds the card, a FeedHeaderHolder and the
 * battery views. It then either puts the card in a permission-promote state or registers with
 * FeedNotificationController as its NotificationListener. Controller callbacks replace or shrink
 * messages and call showNotification, which queues delayed messages on mHandler. TouchForwarder
 * reads headerContainer and rootView, and updateBatteryViews reads the table source that the
 * message callbacks set to 3.
 */
package com.drarivik.screensavernew3;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.cmcm.locker.sdk.notificationhelper.impl.model.KMultiMessage;
import com.drarivik.ad.AdMessageHelper;
import com.drarivik.notificationlib.notificationhelper.NotificationAccessUtils;
import com.drarivik.screensavernew.api.Providers;
import com.drarivik.screensavernew.api.Refreshable;
import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavernew.report.event.NewsReport;
import com.drarivik.screensavernew.report.event.PackageStatusReport;
import com.drarivik.screensavernew.util.DisplayUtils;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavernew3.feed.ui.FeedNotificationController;
import com.drarivik.screensavernew3.feed.ui.NotificationListener;
import com.drarivik.screensavernew3.feed.ui.adapter.FeedHeaderHolder;
import com.drarivik.screensavernew3.feed.ui.adapter.IdleCallback;
import com.drarivik.screensavernew3.feed.ui.adapter.ProgressListener;
import com.drarivik.screensavernew3.sideslipwidget.BatteryView;
import com.drarivik.screensavernew3.sideslipwidget.NotificationView;
import com.drarivik.screensavershared.base.BatteryConfigManager;
import com.drarivik.screensavershared.base.BatteryUtils;
import com.drarivik.screensavershared.battery.BatterySysInfo;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.ixvatra.security.AppContext;
import com.talvelor.screensaver.BatteryRemainTime;
import com.talvelor.screensaver.SharedInstanceHolder;
import com.talvelor.sideslip.SideSlipManager;
import com.talvelor.sideslip.setting.AsymmetricTouchExpander;
import com.talvelor.util.TimeUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class FeedHeaderHelper implements View.OnClickListener, NotificationListener {
	/**
	 * NotificationHandler bound to this helper. showNotification queues what 1 (carrying size and
	 * time) and what 2 on it, each delayed 4500 ms.
	 */
	public Handler mHandler;
	View rootView;
	Context mContext;
	ViewGroup headerContainer;
	NotificationCallback listener;
	public int unreadCount;
	public boolean isVisible;
	/**
	 * Set to true when showNotification queues the what 1 count message.
	 */
	boolean hasPendingMessage;
	ScreenSaverPrefs prefs;
	private View.OnTouchListener touchListener;

	private ProgressListener notificationListener;

	/**
	 * touchListener, notificationListener and mHandler are created first because the card, the
	 * holder and showNotification take them later. headerContainer, the settings button and the
	 * card's vo view are used without null checks, so the passed view must contain those ids.
	 */
	public FeedHeaderHelper(View view, NotificationCallback callback) {
		new NewsReport();
		touchListener = new TouchForwarder(this);
		notificationListener = new AlphaListener(this);
		mHandler = new NotificationHandler(this);
		
	     this.isVisible = false;
	        this.hasPendingMessage = false;
	        this.settingsButton = null;
	        this.lastRefreshTime = 0L;
	        this.unreadCount = 0;
	        this.messages = new ArrayList<>();
	        this.needsHide = false;

	    this.rootView = view;
	    this.mContext = view.getContext();
	    this.headerContainer = (LinearLayout)view.findViewById(R.id.vq);
	    this.listener = callback;
	    
	    prefs = ScreenSaverPrefs.getInstance(getContext());
	    this.rootView.findViewById(R.id.uw).setOnClickListener(this);
	    this.rootView.findViewById(R.id.ux).setOnClickListener(this);
	    this.settingsButton = ((ImageView)this.rootView.findViewById(R.id.v0));
	    this.settingsButton.setOnClickListener(this);
	    View button = this.settingsButton;
	    // Both offsets are negative dp values converted to pixels, and a pixel result of 0 skips
	    // the expander. Posting to the parent queues the expander to run after the constructor
	    // returns.
	    int i = DisplayUtils.dpToPx(-10.0F);
	    int j = DisplayUtils.dpToPx(-15.0F);
	    if ((button != null) && (i != 0) && (j != 0)) {
	        ViewGroup parent = (ViewGroup) button.getParent();
	        if (parent != null) {
	            parent.post(new AsymmetricTouchExpander(button, i, j, parent));
	        }
	    }
	    
	    
	    // notificationCard has no initializer, so it is still null here and the card layout is
	    // inflated once per helper, with no parent attached.
	    if (this.notificationCard == null) {
	        this.notificationCard = LayoutInflater.from(this.rootView.getContext()).inflate(R.layout.dy, null, false);
	    }
	    // R.id.vo is the NotificationView fetched below, so this click listener and the later show
	    // and hide calls act on the same view.
	    notificationCard.findViewById(R.id.vo).setOnClickListener(new NotificationClickListener(this));
	    
	    
	    prefs = ScreenSaverPrefs.getInstance(getContext());
	    // Only one of the two card variants is made visible. The other keeps
	    // the visibility set in its layout.
	    if (prefs.getBoolean("current_is_big_card", false)) {
	        this.notificationCard.findViewById(R.id.vm).setVisibility(View.VISIBLE);
	    } else {
	    	this.notificationCard.findViewById(R.id.vn).setVisibility(View.VISIBLE);
	    }
	    this.notificationCard.setOnTouchListener(this.touchListener);
	    
	    
	    View temp = this.notificationCard;
	    
	    // cardHelper is still null here, so the holder is always built. The card is measured once
	    // to store its full height in the static notificationHeight, which every instance shares
	    // and showNotification uses as its animation target. It is then hidden.
	    if (this.cardHelper == null) {
	        this.cardHelper = new FeedHeaderHolder(temp);
	        this.notificationView = ((NotificationView)this.notificationCard.findViewById(R.id.vo));
	        this.notificationView.measure(-1, -2);
	        notificationHeight = this.notificationView.getMeasuredHeight();
	        this.notificationView.hide();
	    }
	    
	    FeedHeaderHolder holder = this.cardHelper;
	    holder.headerView = this.headerContainer;
	    holder.addProgressListener(this.notificationListener);
	    
	    this.rootView.findViewById(R.id.ug);
	    updateBatteryViews();
	    
	    boolean notificationEnabled = NotificationAccessUtils.isNotificationEnabled(DependenceHolder.instance.getContext());
        boolean msgNotifySwitch = DependenceHolder.instance.getBoolean("charge_screen_message_notify_switch", false);
        Log.d("FeedHeaderHelper", "NotificationServiceEnable:" + notificationEnabled + ", Screen message notify switch status:" + msgNotifySwitch);
        // The promote path runs only without notification access on API 18 or higher, the level
        // that added NotificationListenerService. The charge_screen_cancel_newmsg_notify_by_user
        // opt-out suppresses it.
        if ((!notificationEnabled) && (Build.VERSION.SDK_INT >= 18)) {
        	long lastShowTime = ScreenSaverPrefs.getInstance(this.mContext).getLong("cm_notification_promote_last_show_time", 0L);
            int promoteCount = ScreenSaverPrefs.getInstance(this.mContext).getInt("cm_notification_promote_count", 0);
            if (DependenceHolder.instance.getBoolean("charge_screen_cancel_newmsg_notify_by_user", false))
            {
                Log.d("FeedHeaderHelper", "[isShowNotificationPromote] new message notify cancel by user");
            }
            else if (this.notificationView != null)
            {
                Log.d("FeedHeaderHelper", "[isShowNotificationPromote] success!!!!");
                ReportManager.getInstance().report(new PackageStatusReport((byte)4, (byte)8, (byte)0));
                this.notificationView.show();
                NotificationView promoteView = this.notificationView;
                promoteView.messageLayout.setVisibility(View.GONE);
                promoteView.countLayout.setVisibility(View.GONE);
                promoteView.loadingLayout.setVisibility(View.VISIBLE);
                // Count and time are written only when no show time is stored yet (0). For
                // example, a first show writes count 1 and the current time, and any stored time
                // leaves both unchanged.
                if (lastShowTime != 0L)
                {
                    Log.d("FeedHeaderHelper", "[recordInfoIfNextGap] old gap.");
                }
                else
                {
                    ScreenSaverPrefs.getInstance(this.mContext).putInt("cm_notification_promote_count", promoteCount + 1);
                    ScreenSaverPrefs.getInstance(this.mContext).putLong("cm_notification_promote_last_show_time", System.currentTimeMillis());
                    Log.d("FeedHeaderHelper", "[recordInfoIfNextGap] record the new info for new gap.");
                }
            }
            else
            {
                Log.d("FeedHeaderHelper", "[isShowNotificationPromote] mNotificationView is null.");
            }
        }
        else if (msgNotifySwitch)
        {
            Log.d("FeedHeaderHelper", "[isShowNotificationPromote] getPromoteNotifySuccess is false");
            Log.d("FeedHeaderHelper", "[isShowNotificationPromote] already had notification permission.");
            this.notificationCard.findViewById(R.id.vo).setVisibility(View.GONE);
            this.feedNotificationController = FeedNotificationController.getInstance(getContext());
            this.feedNotificationController.addCallback(this);
            this.feedNotificationController.pendingMessages.clear();
        }
        notificationCard.findViewById(R.id.vp);
	    return;
	}

	private View notificationCard;
	private ImageView settingsButton;
	private long lastRefreshTime;
	public ArrayList<KMultiMessage> messages;
	public FeedHeaderHolder cardHelper;
	public FeedNotificationController feedNotificationController;
	
	
	/**
	 * Binds message to the card. A hidden card is animated open. An open card is faded in again
	 * and a follow-up is queued on mHandler. Callers pass the first list entry and the list size.
	 */
	private void showNotification(KMultiMessage message, int count)
	 {
	   this.notificationView.bindMessage(message, true);
	   if (!this.notificationView.isShowing())
	   {
	     // The duration is the card height in dp times 4 ms. For example, 240 px at density 3.0 is
	     // 80 dp, so 320 ms.
	     int duration = (int)(notificationHeight / this.notificationView.getContext().getResources().getDisplayMetrics().density * 4.0F);
	     // The height is set to 1 before show() so the card starts collapsed.
	     // HeightAnimatorListener receives each value of the 0 to notificationHeight animation.
	     this.notificationView.getLayoutParams().height = 1;
	     this.notificationView.show();
	     AnimatorSet animatorSet = new AnimatorSet();
	     NotificationView localNotificationView1 = this.notificationView;
	     float f1 = 0.0F;
	     float f2 = 1.0F;
	     ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(localNotificationView1, View.SCALE_X, new float[] { f1, f2 });
	     NotificationView localNotificationView2 = this.notificationView;
	     float f3 = 0.2F;
	     float f4 = 1.0F;
	     ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(localNotificationView2, View.ALPHA, new float[] { f3, f4 });
	     scaleAnimator.setDuration(duration);
	     alphaAnimator.setDuration(duration);
	     // With factor 5 the alpha stays near 0.2 for most of the run and rises steeply at the
	     // end.
	     alphaAnimator.setInterpolator(new AccelerateInterpolator(5.0F));
	     ValueAnimator heightAnimator = ValueAnimator.ofInt(new int[] { 0, notificationHeight });
	     heightAnimator.setDuration(duration);
	     heightAnimator.addUpdateListener(new HeightAnimatorListener(this, message, count));
	     animatorSet.playTogether(new Animator[] { scaleAnimator, alphaAnimator, heightAnimator });
	     animatorSet.start();
	     return;
	   }
	   NotificationView localNotificationView2 = this.notificationView;
	   float f3 = 0.0F;
	   float f4 = 1.0F;
	   AlphaAnimation fadeIn = new AlphaAnimation(f3, f4);
	   fadeIn.setDuration(1000L);
	   fadeIn.setFillAfter(true);
	   localNotificationView2.startAnimation(fadeIn);
	   // With several messages, what 1 carrying the size and the first message's time is queued
	   // 4500 ms out. removeMessages drops the earlier one first, so a burst of updates leaves
	   // one, timed from the last call. A single message queues what 2 the same way.
	   if (count > 1)
	   {
	     Message countMessage = new Message();
	     countMessage.what = 1;
	     Bundle data = new Bundle();
	     data.putInt("size", count);
	     data.putLong("time", message.getTime());
	     countMessage.setData(data);
	     this.mHandler.removeMessages(countMessage.what);
	     this.mHandler.sendMessageDelayed(countMessage, 4500L);
	     this.hasPendingMessage = true;
	     return;
	   }
	   this.mHandler.removeMessages(2);
	   this.mHandler.sendEmptyMessageDelayed(2, 4500L);
	 }

	@Override
	public final void onClick(View view)
	 {
	   if (view.getId() == R.id.v0) {
		   SharedInstanceHolder.getInstance();
	   }
	 }

	/**
	 * Returns early unless 2 hours (7,200,000 ms, longInterval) or 20 minutes (1,200,000 ms) have
	 * passed since lastRefreshTime, then stamps the time. The stamp starts at 0, so the first call
	 * passes. For example, a call 15 minutes after the last stamp with false gives 900,000 <
	 * 1,200,000, so nothing changes.
	 */
	public final void scheduleRefresh(boolean longInterval) {
		long interval = longInterval ? 7200000L : 1200000L;
		SideSlipManager.getInstance();
		if (System.currentTimeMillis() - this.lastRefreshTime < interval) {
			return;
		}
		this.lastRefreshTime = System.currentTimeMillis();
		SideSlipManager.getInstance();
	}	
	public static int notificationHeight;
	public NotificationView notificationView;
	/**
	 * Falls back to AppContext when mContext is null and caches the result. Methods that read
	 * mContext directly skip this fallback.
	 */
	@Override
	public final Context getContext()
	 {
	   if (this.mContext == null)
	     this.mContext = AppContext.getContext();
	   return this.mContext;
	 }

	/**
	 * messages must hold at least one entry, because get(0) throws on an empty list. Table source
	 * 3 is set first, so a later updateBatteryViews adds no percent prefix and keeps the battery
	 * layout, since only 0 and 4 pick the other path.
	 */
	@Override
	public final void onMessagesUpdated(ArrayList<KMultiMessage> messages)
	 {
	   Log.d("FeedHeaderHelper", "onNotificationAdded");
	   BatteryConfigManager.getInstance(this.mContext);
	   BatteryConfigManager.setActiveTableSource(3);
	   // Only the reference is kept, so removals in onItemUpdated change the list object the
	   // caller passed.
	   this.messages = messages;
	   if (this.listener != null)
	     this.listener.onMessagesUpdated(this.messages);
	   showNotification(this.messages.get(0), this.messages.size());
	   AdMessageHelper.handleAdMessage(this.messages.get(0));
	 }

	/**
	 * Removes the first message with a matching id. An unknown id leaves the list unchanged. index
	 * holds the index of the match only when found is true.
	 */
	@Override
	public final void onItemUpdated(KMultiMessage message, int paramInt)
	 {
	   Log.d("FeedHeaderHelper", "onNotificationRemoved");
	   if (this.listener != null)
	     this.listener.onMessageAdded(message);
	   new ArrayList<KMultiMessage>();
	   Iterator<KMultiMessage> iterator = this.messages.iterator();
	   int index = -1;
	   boolean found = false;
	   while (iterator.hasNext())
	   {
	     KMultiMessage item = iterator.next();
	     index++;
	     Log.d("FeedHeaderHelper", "m_id:" + item.getId() + ", message_id:" + message.getId() + ", mNotiMsgArray.size:" + this.messages.size());
	     if (item.getId() == message.getId())
	     {
	       Log.d("FeedHeaderHelper", "Find - m_id:" + item.getId() + ", message_id:" + message.getId());
	       found = true;
	       break;
	     }
	   }
	   if (found)
	     this.messages.remove(index);
	   // An empty list hides the view entirely.
	   if (this.messages.size() == 0)
	   {
	     this.notificationView.setVisibility(View.GONE);
	     return;
	   }
	   // When the card is hidden, the list still shrinks but the card is not rebound.
	   if (!this.notificationView.isShowing())
	     return;
	   // For example, removing one of three messages leaves two, so showCount gets the first
	   // message's time and 2. With one left, that message is rebound with false.
	   if (this.messages.size() == 1)
	   {
	     this.notificationView.bindMessage(this.messages.get(0), false);
	     return;
	   }
	   this.notificationView.showCount(this.messages.get(0).getTime(), this.messages.size());
	 }

	/**
	 * Takes the same steps as onMessagesUpdated, including table source 3 and the non-empty
	 * requirement.
	 */
	@Override
	public final void onMessagesCleared(ArrayList<KMultiMessage> messages)
	 {
	   Log.d("FeedHeaderHelper", "onNotificationChanged");
	   BatteryConfigManager.getInstance(this.mContext);
	   BatteryConfigManager.setActiveTableSource(3);
	   this.messages = messages;
	   if (this.listener != null)
	     this.listener.onMessagesUpdated(this.messages);
	   showNotification(this.messages.get(0), this.messages.size());
	   AdMessageHelper.handleAdMessage(this.messages.get(0));
	 }

	/**
	 * Rewrites battery text, icons and the header layout from the plug state, level and remaining
	 * time. All of this needs headerContainer and rootView, and each looked-up view is
	 * null-checked. Remaining time comes from BatteryRemainTime when plugged in and from
	 * Providers.refresher otherwise.
	 */
	public final void updateBatteryViews() {
		if ((headerContainer != null) && (rootView != null)) {
		TextView headerPercent = (TextView) headerContainer.findViewById(R.id.vt);
        TextView detailPercent = (TextView)rootView.findViewById(R.id.uu);
        TextView headerStatus = (TextView)headerContainer.findViewById(R.id.w0);
        TextView detailSubTitle = null;
        ViewGroup detailLayout = (RelativeLayout)rootView.findViewById(R.id.yt);
        if (detailLayout != null) {
		    detailSubTitle = (TextView) detailLayout.findViewById(R.id.z0);
		}
        
        
        boolean isCharge = BatteryUtils.isPluggedIn();
			int penCentPower = BatteryUtils.getBatteryLevel();
			BatteryRemainTime.getInstance();
			float remainTime = BatteryRemainTime.getRealRemainTime();
			if (headerPercent != null)
				headerPercent.setText(String.valueOf(penCentPower));
			if (detailPercent != null)
				detailPercent.setText(String.valueOf(penCentPower));
			if (headerStatus != null) {
				if (isCharge) {
					BatteryConfigManager.getInstance(this.mContext);
					String levelPrefix = "";
					int tableSource = BatteryConfigManager.getActiveTableSource();
					// The percent prefix appears only for table source 0 or 4. For example, source
					// 0 at 57% gives "57%, " before the status, and source 3 gives the status
					// alone. The detail subtitle never gets the prefix.
					if ((tableSource == 0) || (tableSource == 4))
						levelPrefix = penCentPower + "%, ";
			        // 电池是否充满了
					if (penCentPower == 100) {
						String statusText = this.mContext.getResources().getString(R.string.al);
						headerStatus.setText(levelPrefix + statusText);
						if (detailSubTitle != null)
							detailSubTitle.setText(statusText);
					} else {
						// Zero parts are skipped. For example, 12 minutes 30 seconds builds 12,
						// hc, a space, 30, hd. 0 minutes 45 seconds builds only 45 and hd. Both
						// zero picks string am instead.
						int minutes = TimeUtils.getMinutes(remainTime);
						int seconds = TimeUtils.getSeconds(remainTime);
						// 剩余充电时间
						if ((minutes == 0) && (seconds == 0)) {
							String statusText = this.mContext.getResources().getString(R.string.am);
							headerStatus.setText(levelPrefix + statusText);
							if (detailSubTitle != null)
								detailSubTitle.setText(statusText);
						} else {
							String remainText = "";
							if (minutes > 0)
								remainText = String.valueOf(minutes) + this.mContext.getResources().getString(R.string.hc) + " ";
							if (seconds > 0)
								remainText = remainText
										+ String.valueOf(seconds) + this.mContext.getResources().getString(R.string.hd);
							String chargeText;
							// BatterySysInfo.isCharging chooses format string an or ao, and both
							// get the same remaining text.
							if (BatterySysInfo.isCharging())
								chargeText = this.mContext.getResources().getString(R.string.an, remainText);
							else
								chargeText = this.mContext.getResources().getString(R.string.ao, remainText);
							headerStatus.setText(levelPrefix + chargeText);
							if (detailSubTitle != null)
								detailSubTitle.setText(chargeText);
						}
					}
				
				
				} else{
				if (this.mContext == null) return;
				headerStatus.setVisibility(View.VISIBLE);
				Refreshable refresher = Providers.refresher;
				if (refresher != null) {
				refresher.refresh();
				String remainLabel = this.mContext.getResources().getString(R.string.hb) + " ";
				headerStatus.setText(remainLabel);
				if (detailSubTitle != null)
					detailSubTitle.setText(remainLabel);
				// Values of 0 or less, or above 2000, fall back to 100. The value is split by 60.
				// For example, 135 gives 2 with hc and 15 with hd, and the fallback 100 gives 1
				// and 40. A zero part is left out.
				int minutes = refresher.getFrameMode();
				String s = this.mContext.getResources().getString(R.string.hc);
				String units2 = this.mContext.getResources().getString(R.string.hd);
				int realRemainingTime = minutes;
				if ((minutes <= 0) || (realRemainingTime > 2000))
					realRemainingTime = 100;
				SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
				int units1 = realRemainingTime / 60;
				int units3 = realRemainingTime % 60;
				if (units1 > 0) {
					SpannableString spanText = new SpannableString(String.valueOf(units1));
					spanText.setSpan(new StyleSpan(Typeface.BOLD), 0, spanText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					spannableStringBuilder.append(spanText);
					spannableStringBuilder.append(s);
					spannableStringBuilder.append(" ");
				}
				if (units3 > 0) {
					SpannableString spanText = new SpannableString(String.valueOf(units3));
					spanText.setSpan(new StyleSpan(Typeface.BOLD), 0, spanText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					spannableStringBuilder.append(spanText);
					spannableStringBuilder.append(units2);
				}
				// setText writes the hb label first and append adds the time after it, with a
				// white span over the whole appended text, in both the status and the detail
				// subtitle.
				SpannableString styledText = new SpannableString(spannableStringBuilder.toString());
				styledText.setSpan(new ForegroundColorSpan(Color.WHITE), 0, styledText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				headerStatus.append(styledText);
				if (detailSubTitle != null)
					detailSubTitle.append(styledText);
				}
			}
			}
		
			BatteryView headerBattery = (BatteryView) headerContainer.findViewById(R.id.vr);
	        ImageView headerChargeIcon = (ImageView)headerContainer.findViewById(R.id.vs);
	        BatteryView rootBattery = (BatteryView)rootView.findViewById(R.id.us);
	        ImageView rootChargeIcon = (ImageView)rootView.findViewById(R.id.ut);
	        BatteryView secondHeaderBattery = (BatteryView)headerContainer.findViewById(R.id.vy);
	        ImageView secondHeaderChargeIcon = (ImageView)headerContainer.findViewById(R.id.vz);
	        // The battery status is 1 when plugged in and 2 otherwise. The root battery's type is
	        // set to 3 only for the small card and is left as is for the big card. The second
	        // header battery is always type 3.
	        boolean isBigCard = ScreenSaverPrefs.getInstance(this.mContext).getBoolean("current_is_big_card", false);
	        int status;
	        if (isCharge)
	          status = 1;
	        else
	          status = 2;
	        if (headerBattery != null)
	        {
	          headerBattery.setProgress(penCentPower);
	          if (isBigCard)
	            headerBattery.setType(1);
	          else
	            headerBattery.setType(2);
	          headerBattery.setStatus(status);
	        }
	        if (rootBattery != null)
	        {
	          rootBattery.setProgress(penCentPower);
	          if (!isBigCard)
	            rootBattery.setType(3);
	          rootBattery.setStatus(status);
	        }
	        if (secondHeaderBattery != null)
	        {
	          secondHeaderBattery.setProgress(penCentPower);
	          secondHeaderBattery.setType(3);
	          secondHeaderBattery.setStatus(status);
	        }
	        // INVISIBLE rather than GONE, so the charge icons keep their space when not charging.
	        int iconVisibility;
	        if (isCharge)
	          iconVisibility = View.VISIBLE;
	        else
	          iconVisibility = View.INVISIBLE;
	        if (headerChargeIcon != null)
	          headerChargeIcon.setVisibility(iconVisibility);
	        if (secondHeaderChargeIcon != null)
	          secondHeaderChargeIcon.setVisibility(iconVisibility);
	        if (rootChargeIcon != null)
	        {
	          if (isCharge)
	          {
	            // The root charge icon shows only when plugged in and the root battery exists and
	            // is visible.
	            if ((rootBattery != null) && (rootBattery.getVisibility() == View.VISIBLE))
	              rootChargeIcon.setVisibility(View.VISIBLE);
	            else
	              rootChargeIcon.setVisibility(View.INVISIBLE);
	          }
	          else
	          {
	            rootChargeIcon.setVisibility(View.INVISIBLE);
	          }
	        }
	        ViewGroup detailGroup = (RelativeLayout)rootView.findViewById(R.id.yt);
	        if (detailGroup != null)
	        {
	          BatteryView detailBattery = (BatteryView)detailGroup.findViewById(R.id.yw);
	          ImageView detailChargeIcon = (ImageView)detailGroup.findViewById(R.id.yx);
	          TextView textView1 = (TextView)detailGroup.findViewById(R.id.yy);
	          if (detailBattery != null)
	          {
	            if (isCharge)
	              detailBattery.setStatus(1);
	            else
	              detailBattery.setStatus(2);
	            detailBattery.setType(1);
	            detailBattery.setProgress(penCentPower);
	          }
	          if (detailChargeIcon != null)
	          {
	            if (isCharge)
	              detailChargeIcon.setVisibility(View.VISIBLE);
	            else
	              detailChargeIcon.setVisibility(View.GONE);
	          }
	          if (textView1 != null)
	            textView1.setText(String.valueOf(penCentPower));
	        }
	        BatteryConfigManager.getInstance(this.mContext);
	        int tableSource = BatteryConfigManager.getActiveTableSource();
	        TextView statusTitle = (TextView)rootView.findViewById(R.id.v3);
	        // These look up the same ids as headerBattery, headerChargeIcon and headerPercent, so
	        // the visibility set below overrides the earlier one. Unplugged in the battery layout,
	        // the header charge icon ends GONE, not INVISIBLE.
	        BatteryView batteryIcon = (BatteryView)headerContainer.findViewById(R.id.vr);
	        ImageView chargingIcon = (ImageView)headerContainer.findViewById(R.id.vs);
	        View batteryFrame = headerContainer.findViewById(R.id.ur);
	        TextView modeText = (TextView)headerContainer.findViewById(R.id.vu);
	        TextView percentText = (TextView)headerContainer.findViewById(R.id.vt);
	        TextView unitText = (TextView)headerContainer.findViewById(R.id.vv);
	        View modeView = headerContainer.findViewById(R.id.vx);
	        // true once the header page has been fully expanded
	        boolean isPageExpanded = false;
	        if (this.cardHelper != null)
	        {
	          IdleCallback pageListener = this.cardHelper.pageListener;
	          if ((pageListener != null) && (pageListener.getProgress() == 1.0F))
	            isPageExpanded = true;
	        }
	        // The battery layout is used for any source other than 0 and 4, or whenever unplugged.
	        // For example, after a message callback sets source 3, charging still shows it.
	        if (((tableSource != 0) && (tableSource != 4)) || (!isCharge))
	        {
	          View batteryGroup = rootView.findViewById(R.id.v1);
	          // When expanded, the group shifts right by 34 dp and v4 turns transparent. Otherwise
	          // the shift resets to 0 and v4's alpha is left unchanged.
	          if (isPageExpanded)
	          {
	            if (batteryGroup != null)
	              batteryGroup.setTranslationX(DisplayUtils.dpToPx(34.0F));
	            View fadeView = rootView.findViewById(R.id.v4);
	            if (fadeView != null)
	              fadeView.setAlpha(0.0F);
	          }
	          else if (batteryGroup != null)
	          {
	            batteryGroup.setTranslationX(0.0F);
	          }
	          if (statusTitle != null)
	            statusTitle.setVisibility(View.VISIBLE);
	          if (batteryFrame != null)
	            batteryFrame.setVisibility(View.VISIBLE);
	          if (batteryIcon != null)
	            batteryIcon.setVisibility(View.VISIBLE);
	          if (chargingIcon != null)
	          {
	            if (isCharge)
	              chargingIcon.setVisibility(View.VISIBLE);
	            else
	              chargingIcon.setVisibility(View.GONE);
	          }
	          if (percentText != null)
	            percentText.setVisibility(View.VISIBLE);
	          if (unitText != null)
	            unitText.setVisibility(View.VISIBLE);
	          if (modeText != null)
	            modeText.setVisibility(View.GONE);
	          if (modeView != null)
	            modeView.setVisibility(View.GONE);
	        }
	        else
	        {
	          // This is the mode layout: battery parts are hidden and the mode views shown, and v4
	          // turns opaque only when the page is expanded.
	          if (isPageExpanded)
	          {
	            View fadeView = rootView.findViewById(R.id.v4);
	            if (fadeView != null)
	              fadeView.setAlpha(1.0F);
	          }
	          if (statusTitle != null)
	            statusTitle.setVisibility(View.GONE);
	          if (chargingIcon != null)
	            chargingIcon.setVisibility(View.GONE);
	          if (batteryIcon != null)
	            batteryIcon.setVisibility(View.GONE);
	          if (batteryFrame != null)
	            batteryFrame.setVisibility(View.GONE);
	          if (percentText != null)
	            percentText.setVisibility(View.GONE);
	          if (unitText != null)
	            unitText.setVisibility(View.GONE);
	          if (modeText != null)
	            modeText.setVisibility(View.VISIBLE);
	          if (modeView != null)
	            modeView.setVisibility(View.VISIBLE);
	        }
		}

        // This post sits outside the null-checked block, so it runs even when headerContainer or
        // rootView is null. The no-argument Handler uses the calling thread's Looper, so this
        // method needs a thread that has one.
        new Handler().postDelayed(new ViewSizeSyncTask(this), 100L);

	}
	

	/**
	 * Registers only when notification access is granted and the message switch is on. The null
	 * check prevents a second addCallback after an earlier registration, and pending messages are
	 * cleared only on that first one.
	 */
	public final void initNotificationController() {
		boolean isEnable = NotificationAccessUtils.isNotificationEnabled(DependenceHolder.instance.getContext());
		boolean msgNotifySwitch = DependenceHolder.instance.getBoolean("charge_screen_message_notify_switch", false);
		if ((isEnable) && (msgNotifySwitch)) {
			if (feedNotificationController == null) {
				this.feedNotificationController = FeedNotificationController.getInstance(getContext());
				this.feedNotificationController.addCallback(this);
				this.feedNotificationController.pendingMessages.clear();
			}
		}
	}

	
	boolean needsHide = false;
	/**
	 * Hides the card only when needsHide is set, then clears the flag so further calls do nothing
	 * until it is set again.
	 */
	public final void hideNotificationIfNeeded() {
		if (needsHide) {
			notificationView.hide();
			needsHide = false;
		}
	}

}
