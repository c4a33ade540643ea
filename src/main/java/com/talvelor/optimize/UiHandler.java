/*
 * Drives the optimize flow for OptimizeManager on the handler's thread. SCAN registers a listener
 * and then waits, notifies or starts a scan. SCANDONE stores and pads the result, NOTIFY hands the
 * list to the waiting listeners, and RESET returns to idle. Listeners are one-shot: they are
 * cleared after one delivery, so callers add themselves again for later results.
 */
package com.talvelor.optimize;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalnevex.CloudConfigReader;

import java.util.ArrayList;

final class UiHandler extends Handler {

	public static final int NOTIFY = 1000;
	public static final int SCANDONE = 1001;
	public static final int CLEANDONE = 1002;
	public static final int SCAN = 2000;
	public static final int RESET = 2001;

	private OptimizeManager manager;

	public UiHandler(OptimizeManager manager) {
		super();
		this.manager = manager;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Listeners receive the manager's list itself, so a later RESET empties what they hold.
		case NOTIFY:
			if (manager.scanStatus == 2) {
				if (manager.listeners.size() > 0) {
					for (OptimizeListener listener : manager.listeners) {
						listener.onResult(manager.appList);
					}
					manager.listeners.clear();
				}
			}
			break;
		// Ignored unless a scan is running. Pads the list with placeholder items, named by prefix
		// plus index, up to getDrainingCount: with 3 apps and a count of 9, fake_0 through fake_5
		// are appended, giving 9.
		case SCANDONE:
			if (manager.scanStatus == 1) {
				manager.scanStatus = 2;
				if (msg.obj != null && msg.obj instanceof ArrayList<?>) {
					// The sender's list object is adopted and appended to directly.
					manager.appList = (ArrayList<AppItem>) msg.obj;

					int count = manager.appList != null ? manager.appList
							.size() : 0;
					int drainingCount = manager.getDrainingCount();
					if (count < drainingCount) {
						Log.w("OptimizeManager", "[UiHandler] Add "
								+ (drainingCount - count) + " to list.");
						for (int i = 0; i < drainingCount - count; i++) {
							String packageName = "com.chargingmaster.fake_" + i;
							AppItem appItem = new AppItem(manager.mContext,
									packageName);
							manager.appList.add(appItem);
						}
						
					}
				}

				Log.i("OptimizeManager", "[UiHandler] Put result to listeners");

				if (manager.listeners.size() > 0) {
					for (OptimizeListener listener : manager.listeners) {
						listener.onResult(manager.appList);
					}
					manager.listeners.clear();
				}
			}
			break;
		case CLEANDONE:
			if (manager.optStatus == 1) {
				manager.optStatus = 2;
			}
			break;
		case SCAN:
			if (msg.obj != null && msg.obj instanceof OptimizeListener) {
				OptimizeListener listener = (OptimizeListener) msg.obj;
				if (manager.listeners != null
						&& !manager.listeners.contains(listener)) {
					Log.i("OptimizeManager", "Add listener: " + listener);
					manager.listeners.add(listener);
				}
			}

			Log.i("OptimizeManager", "[scan] scan status: "
					+ manager.scanStatus);

			if (manager.scanStatus == 1) {
				// Just waiting...
			} else if (manager.scanStatus == 2) {
				// Scan done, notify listeners.
				manager.handler.sendEmptyMessage(NOTIFY);
			} else {
				// Any status other than 1 or 2 starts a scan. The draining number is refreshed
				// from the cloud key with a default of 7, the status moves straight from 1 to 2,
				// and NOTIFY delivers the current list.
				Integer cloudInt = CloudConfigReader.PollInterval;
				String key = "cmc_draining_num";
				manager.drainingNum = CloudConfigReader.getInt(key, "val", 7);
				Log.i("OptimizeManager", "cloud draining app number: "
						+ manager.drainingNum);

				manager.scanStatus = 1;
				Log.e("OptimizeManager", "No scanner proxy");
				manager.scanStatus = 2;

				if(manager.handler != null){
					manager.handler.sendEmptyMessage(NOTIFY);
				}

			}
			break;
		case RESET:
			Log.i("OptimizeManager", "[reset]");
			// Refused while scanning or optimizing, so a result still in progress is not wiped.
			// Otherwise both statuses return to 0 and the list is emptied in place.
			if (manager.scanStatus != 1 && manager.optStatus != 1) {
				manager.scanStatus = 0;
				manager.optStatus = 0;
				if (manager.appList != null) {
					manager.appList.clear();
				}
			} else {
				Log.w("OptimizeManager",
						"reset failed due to scanning status: 1, opt status: "
								+ manager.optStatus);
			}
			break;
		}
	}
}
