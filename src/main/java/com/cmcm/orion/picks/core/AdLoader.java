/*
 * The state field is shared by every PageLoader this instance starts: load() sets it to 1, a
 * delivered result sets it to 2, and callers set it to 5 to drop results. The decision about what
 * the callback receives is made in the task's onPostExecute.
 */
package com.cmcm.orion.picks.core;

import android.os.AsyncTask;

import com.cmcm.orion.picks.api.AdReportSender;
import com.cmcm.orion.picks.impl.PicksCallback;
import com.cmcm.orion.picks.util.PageLoader;
import com.cmcm.orion.picks.util.PickPage;

/**
 * Loads the first page of a placement (PageLoader: cache, then server) and hands the ads, or the
 * failure code, to callback on the main thread. State 5 (cancelled) drops a running load's
 * result; a new load() starts over.
 */
public class AdLoader {
    public PicksCallback callback;
    public int state;
    public int adCount = 1;
    public int loadType = 1;
    public int loadMode;
    private final String placementId;

    public AdLoader(String placementId) {
        this.placementId = placementId;
    }

    public void load() {
        // Resets any earlier 5, so tasks still running from before a cancel will deliver their
        // results too.
        state = 1;
        new PageLoader(0, adCount, placementId, loadMode == 1, loadType, null) {
            private int error;

            @Override
            public void onLoadError(int code) {
                // Only the last error the loader reports is kept.
                error = code;
            }

            @Override
            protected void onPostExecute(Object result) {
                PickPage page = (PickPage) result;
                // A missing callback also drops the result, and in that case state stays at 1.
                if (state == 5 || callback == null) {
                    return;
                }
                state = 2;
                // A page with no ads counts as a failure; if no error was reported, the code is
                // 114.
                if (page != null && page.adItems != null && !page.adItems.isEmpty()) {
                    callback.onAdLoaded(new AdReportSender(page.adItems, 0));
                } else {
                    callback.onAdFailed(new AdReportSender(null, error != 0 ? error : 114));
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
