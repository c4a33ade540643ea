/*
 * ViewLifecycle listener for UFOAnimActivity. onStart kills the background processes in the given
 * list, using the activity's mContext. onProgress stores the count on the shared notify toast,
 * shows it in blue, releases the view controller and finishes the activity. onDismiss does
 * nothing.
 */
package com.drarivik.screensavernew.ui;

import com.drarivik.screensavernew.api.Providers;
import com.drarivik.screensavernew.api.ViewLifecycle;
import com.drarivik.screensavernew.ui.widget.ChargeMasterNotifyToast;
import com.drarivik.screensavernew.ui.widget.ChargeMasterNotifyToast.ToastStyle;
import com.talvelor.optimize.OptimizeUtils;

import java.util.ArrayList;

final class UFOAnimCallback implements ViewLifecycle {
        private UFOAnimActivity activity;
        private ArrayList list;

        UFOAnimCallback(UFOAnimActivity activity, ArrayList list) {
                this.activity = activity;
                this.list = list;
        }

        @Override
        public void onStart() {
                OptimizeUtils.killBackgroundProcesses(activity.mContext, list);
        }

        @Override
        public void onDismiss() {
        }

        @Override
        public void onProgress(int count) {
                // The count is set on the same toast instance before show is called.
                ChargeMasterNotifyToast.getInstance(activity.mContext).count = count;
                ChargeMasterNotifyToast.getInstance(activity.mContext).show(ToastStyle.BLUE);
                // The controller is released before the activity finishes, and the activity's
                // onDestroy later calls onShow.
                Providers.viewController.onRelease();
                activity.finish();
        }
}
