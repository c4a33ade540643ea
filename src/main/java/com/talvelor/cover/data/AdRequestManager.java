/*
 * Coordinates cover-screen ad requests through a lazily created singleton that passes itself to an
 * AdSwitchDetector as its SwitchListener. On a switch action it maps the charge source to a place
 * id and advances that place's cursor in the shared business ad manager. It then picks the ad at
 * the cursor, issues a new business request, and dispatches a big or small message chosen by the
 * place id generator. Finally it sends a show report and schedules a delayed one. Trigger loads
 * are normalized and reach the ScreenAdTask only when the charge screen pref is on.
 */
package com.talvelor.cover.data;

import android.content.Context;

import com.alterel.AppInitializer;
import com.alterel.screensave.newscreensaver.init.ScreenAdTask;
import com.cmcm.locker.sdk.notificationhelper.impl.context.NotificationDispatcher;
import com.drarivik.screensavernew.business.ad.NativeAd2;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavernew.util.ScreenSaverUtils;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.talvelor.c.LockCallback;
import com.talvelor.cover.data.MessageADTask.TaskType;
import com.talvelor.report.ChargeAdAllReport;
import com.talvelor.report.ChargeAdShow1sReport;
import com.talvelor.report.ChargeAdShowTask;
import com.talvelor.report.ChargeAdsReport;
import com.talvelor.report.ChargeSourceState;
import com.talvelor.sideslip.SideSlipManager;
import com.talvelor.util.AdSwitchDetector;
import com.talvelor.util.Logger;
import com.talvelor.util.PlaceIdGenerator;
import com.talvelor.util.PlaceIdHolder;
import com.talvelor.util.SwitchListener;

/**
 * Ad Request管理类
 */
public class AdRequestManager extends NotificationDispatcher implements
		SwitchListener {

	 static final String TAG = AdRequestManager.class.getSimpleName();

	private static final Object instanceLock = new Object();

	private static AdRequestManager instance;

	/**
	 * Synchronizes on a dedicated lock so that concurrent first calls create exactly one instance.
	 */
	public static AdRequestManager getInstance() {

		synchronized (instanceLock) {
			if (instance == null) {
				instance = new AdRequestManager();
			}
			return instance;
		}
	}

	private AdRequestManager() {
		new AdSwitchDetector(this);
		// onLoadAds and preLoadAds check adTask for null before using it.
		adTask = new ScreenAdTask();
	}

	/**
	 * Uses dispatch code 0, the same code handleNewAdRequest uses for ad messages.
	 */
	public void sendAdMessage(KAdMessage adMsg) {
		dispatch(0, adMsg);
	}


	public void onLoadAds(TaskType type) {

		new StringBuilder("onLoadADs is callback").append(type);
		if (adTask != null) {
			TaskType normalizedType = normalizeTaskType(type);
			// The task runs only when charge_screen_switch is true, and the pref defaults to false
			// when unset.
			if (ScreenSaverPrefs.getInstance(AppInitializer.getContext())
					.getBoolean("charge_screen_switch", false)) {
				ScreenSaverUtils.doNothing();
				adTask.onTask(normalizedType);
			}
		}
	}

	public void preLoadAds(TaskType type) {
		new StringBuilder("preLoadAds is callback").append(type);
		if (adTask != null) {
			normalizeTaskType(type);
		}
	}

	/**
	 * Connect, disconnect and user-bright all collapse to user-bright; every other type passes
	 * through unchanged.
	 */
	private static TaskType normalizeTaskType(TaskType type) {

		if (type == TaskType.Type_Battery_Connect
				|| type == TaskType.Type_Battery_DisConnect
				|| type == TaskType.Type_User_Bright) {
			return TaskType.Type_User_Bright;
		}
		return type;
	}

	private MessageADTask adTask;

	/**
	 * 上次广告请求是否取到了广告
	 */
	boolean adRequested = true;

	/**
	 * One listener instance serves every request made by handleNewAdRequest.
	 */
	private LockCallback listener = new AdDownloadListener(this);



	/**
	 * 发起一次新的广告请求
	 *
	 * @param id
	 *            广告位标志
	 */
	boolean handleNewAdRequest(int id) {

		/*
		 * 检查即将请求的广告位置
		 */
		Context mContext = DependenceHolder.instance.getContext();
		com.drarivik.screensavernew.business.AdRequestManager ad = com.drarivik.screensavernew.business.AdRequestManager
				.getInstance();
		LockCallback mAdDownloadListener = this.listener;
		NativeAd2 info = null;
		// First pass: ids 0 to 6 each own one cursor/list pair in the business manager, and the
		// pairs do not match by letter (id 2 uses stateF with adListE, id 3 uses stateE with
		// adListD). A cursor moves forward by one unless it is already at the last index, so it
		// sticks at the end instead of wrapping. For example, cursor 1 on a three-element list
		// becomes 2 and stays 2 on the next call. Other ids change nothing.
		switch (id) {
		case 0:
			if (ad.stateC < ad.objectList.size() - 1) {
				ad.stateC += 1;
			}
			break;
		case 1:
			if (ad.stateD < ad.adListC.size() - 1) {
				ad.stateD += 1;
			}
			break;
		case 2:
			if (ad.stateF < ad.adListE.size() - 1) {
				ad.stateF += 1;
			}
			break;
		case 3:
			if (ad.stateE < ad.adListD.size() - 1) {
				ad.stateE += 1;
			}
			break;
		case 4:
			if (ad.stateA < ad.adListA.size() - 1) {
				ad.stateA += 1;
			}
			break;
		case 5:
			if (ad.stateG < ad.adListF.size() - 1) {
				ad.stateG += 1;
			}
			break;
		case 6:
			if (ad.stateB < ad.adListB.size() - 1) {
				ad.stateB += 1;
			}
			break;

		}

		// Second pass reads the element at the cursor, and a negative cursor yields no ad. Id 0
		// ignores the enabled flag while ids 1 to 6 require it, so with the flag off only id 0 can
		// produce an ad.
		switch (id) {
		case 0:
			if (ad.stateC >= 0) {
				info = (NativeAd2) ad.objectList.get(ad.stateC);
			}
			break;
		case 1:
			if (ad.enabled) {
				if (ad.stateD >= 0) {
					info = ad.adListC.get(ad.stateD);
				}
			}
			break;
		case 2:
			if (ad.enabled) {
				if (ad.stateF >= 0) {
					info = ad.adListE.get(ad.stateF);
				}
			}
			break;
		case 3:
			if (ad.enabled) {
				if (ad.stateE >= 0) {
					info = ad.adListD.get(ad.stateE);
				}
			}
			break;
		case 4:
			if (ad.enabled) {
				if (ad.stateA >= 0) {
					info = ad.adListA.get(ad.stateA);
				}
			}
			break;
		case 5:
			if (ad.enabled) {
				if (ad.stateG >= 0) {
					info = ad.adListF.get(ad.stateG);
				}
			}
			break;
		case 6:
			if (ad.enabled) {
				if (ad.stateB >= 0) {
					info = ad.adListB.get(ad.stateB);
				}
			}
			break;
		}
		// A new business request is issued on every call, whether or not an ad was picked.
		ad.requestAd(mContext, mAdDownloadListener);

		Logger.logVerbose(TAG,
				"[ad request] : handleNewAdRequest: placeId " + id
				+ "adinfo " + info);
		// Returns true only when an ad was picked; onSwitchAction stores the result in
		// adRequested.
		if (info != null) {
			Logger.logVerbose(TAG,
					"[ad request] : handleNewAdRequest2: info title"
							+ info.ad.getTitle());
			ChargeAdsReport adReport = null;
			if (info != null) {
				adReport = new ChargeAdsReport();
				Logger.logVerbose(TAG, "updateMsg2UI : adInfo :" + info);
				int placementid = info.adIndex;
				// The generator picks the message size. A value of 0 sends a big message with
				// report ad type 2, and 1 sends a small one with type 1. Any other value sends no
				// message, but the report is still sent.
				int placeId = PlaceIdHolder.placeIdGenerator.getPlaceId();
				if (placeId == 0) {
					KBigAdMessage message = new KBigAdMessage(info);
					dispatch(0, message);
					adReport.setAdType(2);
				} else if (placeId == 1) {
					KSmallAdMessage message = new KSmallAdMessage(info);
					dispatch(0, message);
					adReport.setAdType(1);
				}

				adReport.addParam("resorce",
						String.valueOf(ChargeSourceState.getState()));
				adReport.addParam("ad_state", "1");
				adReport.addParam("placementid", String.valueOf(placementid));
				// ad_oldnew is 1 for an ad played at most once and 2 otherwise; for example,
				// playCount 3 gives 2.
				adReport.addParam("ad_oldnew",
						String.valueOf(info.playCount <= 1 ? 1 : 2));
				adReport.addParam("ad_source_type", ChargeAdAllReport
						.toAdTypeCode(info.ad.getSourceType()) + "");
				adReport.send(true);
				// Fills the shared one-second show report and its static start time, then posts a
				// ChargeAdShowTask on the side-slip handler after 4000 ms.
				ChargeAdShow1sReport.getInstance().placementId = placementid;
				if (info.ad != null) {
					ChargeAdShow1sReport.getInstance().adType = info.ad.getSourceType();
				}
				ChargeAdShow1sReport.getInstance().resourceId = ChargeSourceState.getState();
				ChargeAdShow1sReport.startTime = System.currentTimeMillis();
				ChargeAdShow1sReport report = ChargeAdShow1sReport
						.getInstance();
				SideSlipManager.getInstance().mHandler.postDelayed(
						new ChargeAdShowTask(report), 4000);
			}
			return true;
		}
		return false;
	}

	@Override
	public void onSwitchAction() {
		PlaceIdGenerator placeIdGenerator = PlaceIdHolder.placeIdGenerator;
		int placeId;
		// The charge source names the trigger as the task types do: 1 battery connect, 2 battery
		// disconnect, 4 auto bright after a message, anything else a user bright.
		int source = ChargeSourceState.getState();
		// For example, source 2 maps to place id 4, which advances stateA over adListA; any
		// unlisted source maps to 5.
		if (source == 1) {
			placeId = 3;
		} else if (source == 2) {
			placeId = 4;
		} else if (source == 4) {
			placeId = 6;
		} else {
			TaskType type = TaskType.Type_User_Bright;
			placeId = 5;
		}
		Logger.logVerbose(TAG, "[ad request] : " + "OnDelayAdRequest: TaskType "
				+ null + "  placeId:" + placeId);
		adRequested = handleNewAdRequest(placeId);
	}
}
