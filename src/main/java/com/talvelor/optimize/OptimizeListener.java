/*
 * Callback that UiHandler invokes on its thread with the scan result list.
 */
package com.talvelor.optimize;

import java.util.ArrayList;

public interface OptimizeListener {

	void onResult(ArrayList<AppItem> appList);

}
