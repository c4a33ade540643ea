/*
 * Reads the stored mutual judge result. Showing is allowed when the value is 1, and also when
 * nothing is stored, since the default is 1.
 */
package com.drarivik.screensavershared.mutual;

import com.drarivik.screensavershared.appmonitor.DebugLog;
import com.drarivik.screensavershared.dependence.DependenceHolder;

public final class MutualJudge {
	public static boolean isShowAllowed() {
		boolean r = DependenceHolder.instance.getInt("tag_mutual_judge_result", 1) == 1;
		DebugLog.debug("MLOG", "queryshow.u");
		return r;
	}
}
