/*
 * Decides whether to warm up ads for the cover screen when charging starts or stops. Both entry
 * points require a non-null context and a swipeable cover. They then require either a netType[0]
 * of 1 or the cloud switch for non-wifi preload, and finally the matching charging state. The
 * cloud switch is read at most once an hour and cached in two static fields that both entry points
 * share.
 */
package com.talvelor.cover.data;

import android.content.Context;

import com.drarivik.screensavershared.base.BatteryUtils;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.talvelor.cover.data.MessageADTask.TaskType;
import com.talvelor.screensaver.SharedInstanceHolder;
import com.talvelor.util.AppUtils;

/**
 * 用于处理广告预加载的逻辑
 */
public final class AdPreloadControl {

	/**
	 * 非wifi下也可以加载广告内容
	 */
	private static boolean noneWifiPreload = false;

	/**
	 * 上次云控获取时间
	 */
	private static long noneWifiCheckTime = 0;


	/**
	 * 充电预加载
	 */
	public static void preloadAdWhenConnect(final Context context) {
		if (context == null) {
			return;
		}

		if (SharedInstanceHolder.getInstance().getCoverOptions().isSwipeable()) {
			int[] netType = AppUtils.getNetworkType(context);
			boolean ischecked = (netType[0] == 1 ||
					isNoneWifiPreloadEnabled());

			if (ischecked && BatteryUtils.isCharging()) {
				new StringBuilder(
						"KAdRequestControl -> preloadAdWhenConnect netType:::: "
								).append(netType[0]).append("   ").append(
						netType[1]);
				// Only a netType[0] of 1, or a netType[0] of 0 with netType[1] of 3 or 4, passes.
				// For example, {0, 2} can pass the cloud-switch check above but still preloads
				// nothing.
				if (netType[0] == 1
						|| netType[0] == 0
						   && (netType[1] == 3
						|| netType[1] == 4)) {
					// While charging, the user-bright and disconnect types are preloaded, and the
					// auto-bright type is added only when the cover both auto-hides and loops.
					AdRequestManager.getInstance().preLoadAds(TaskType.Type_User_Bright);
					AdRequestManager.getInstance().preLoadAds(TaskType.Type_Battery_DisConnect);

					boolean isLoop = SharedInstanceHolder.getInstance().getCoverOptions().isLooping();
					if (SharedInstanceHolder.getInstance().getCoverOptions().isAutoHide() && isLoop) {
						AdRequestManager.getInstance().preLoadAds(TaskType.Type_Msg_AutoBright);
					}

				}

			}
		}
	}

	/**
	 * 非充电预加载
	 */
	public static void preloadAdWhenNotConnect(final Context context) {
		if (context == null) {
			return;
		}
		if (SharedInstanceHolder.getInstance().getCoverOptions().isSwipeable()) {

			int[] netType = AppUtils.getNetworkType(context);
			boolean ischecked = (netType[0] == 1 ||
					isNoneWifiPreloadEnabled());

			if (ischecked && !BatteryUtils.isCharging()) {
				new StringBuilder(
						"KAdRequestControl -> preloadAdWhenNotConnect netType:::: "
								).append(netType[0]).append("   ").append(
						netType[1]);
				if (netType[0] == 1
						|| netType[0] == 0
						   && (netType[1] == 3
						|| netType[1] == 4)) {
					// When not charging, only the connect type is preloaded.
					AdRequestManager.getInstance().preLoadAds(TaskType.Type_Battery_Connect);
				}

			}
		}
	}

	/**
	 * Re-reads the cloud integer once more than 3,600,000 ms have passed since the last read.
	 * Because the check time starts at 0, the first call always reads. Exactly 1 enables the
	 * switch; any other value, including the default 0, disables it until the next read.
	 */
	private static boolean isNoneWifiPreloadEnabled() {
		// 3 600 000 毫秒为一个小时
		if ((System.currentTimeMillis() - noneWifiCheckTime) > 3600000L) {
			noneWifiPreload = 1 == DependenceHolder.instance.getCloudConfigInt("17",
					"screen_saver_none_wifi_preload_subkey", 0);
			noneWifiCheckTime = System.currentTimeMillis();
		}
		return noneWifiPreload;
	}
}
