/*
 * When the panel confirms a clear action, sends SlideSlipService's close-all-windows broadcast. It
 * uses the weather view's context, reached through the SlideEndListener that created it for that
 * onPanelShow call.
 */
package com.talvelor.sideslip.panel;

import android.content.Intent;

import com.ixvatra.security.AppContext;
import com.talvelor.sideslip.OnActionConfirmedListener;
import com.talvelor.sideslip.SideSlipManager;
import com.talvelor.sideslip.SlideSlipService;

@SuppressWarnings("unused")
final class SlideBroadcastCallback  implements OnActionConfirmedListener {

    private SlideEndListener endListener;

    SlideBroadcastCallback(SlideEndListener endListener) {
        this.endListener = endListener;
    }

    @Override
    public void onClearConfirmed() {
        Intent intent = new Intent();
        intent.setAction(SlideSlipService.closeAllWindowsAction);
        endListener.weatherView.mContext.sendBroadcast(intent);
        SideSlipManager.getInstance();
        AppContext.getContext();
    }
}
