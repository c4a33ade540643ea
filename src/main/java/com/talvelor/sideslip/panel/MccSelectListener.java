/*
 * Takes the text chosen in the news-eggs dialog and saves it under the news_eggs_mcc preference.
 * It then asks the feed dispatcher, through the overlay's context, for a first-loading refresh.
 */
package com.talvelor.sideslip.panel;

import com.talvelor.sideslip.feed.dispatcher.FeedDataDispatcher;
import com.talvelor.sideslip.feed.dispatcher.RefreshRequest;
import com.talvelor.sideslip.feed.loader.OFeedLoader.Operation;
import com.talvelor.sideslip.setting.SideSlipPreferences;
import com.talvelor.sideslip.setting.TextCallback;

final class MccSelectListener implements TextCallback {

    private SettingsOverlay host;

    MccSelectListener(SettingsOverlay host) {
        this.host = host;
    }

    @Override
    public void onText(String text) {
        SideSlipPreferences.getInstance();
        SideSlipPreferences.saveString("news_eggs_mcc", text);
        FeedDataDispatcher.getInstance(host.mContext).startRefresh(new RefreshRequest(Operation.FIRST_LOADING, true));
    }

}
