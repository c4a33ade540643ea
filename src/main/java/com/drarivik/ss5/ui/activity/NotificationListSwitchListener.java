/*
 * Handles a click on a notification-app switch by flipping the tapped entry and saving the change
 * in two forms. First, the tapped package goes into a one-element select or deselect list. That
 * list is reconciled, saved to prefs and merged with the activity's notification package list.
 * Second, the full set of enabled packages is saved as the notification list.
 */
package com.drarivik.ss5.ui.activity;

import android.view.View;

import com.alterel.AppInitializer;
import com.alterel.notification.NotificationFilter;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.ss5.CoverInfo;
import com.drarivik.ss5.ui.widget.CommonSwitchButton;

import java.util.ArrayList;
import java.util.List;

final class NotificationListSwitchListener implements ItemClickListener {
    private ScreenSaverNotificationSettingActivity activity;

    NotificationListSwitchListener(ScreenSaverNotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View view) {
        CoverInfo info = (CoverInfo) view.getTag();
        // Switch views without a CoverInfo tag are ignored.
        if (null == info) {
            return;
        }

        info.enabled = !info.enabled;
        ((CommonSwitchButton) view).setChecked(info.enabled, false);

        AppListAdapter adapter = activity.adapter;
        // Built after the flip, so the tapped entry counts with its new state.
        List<CoverInfo> enabledItems = new ArrayList<CoverInfo>();
        for (CoverInfo item : adapter.items) {
            if (item.enabled) {
                enabledItems.add(item);
            }
        }
        List<String> select = new ArrayList<String>();
        List<String> deSelect = new ArrayList<String>();
        // Each list holds at most the tapped package. For example, enabling a package yields
        // select=[pkg] and deSelect=[].
        if (info.enabled) {
            select.add(info.primaryText);
        } else {
            deSelect.add(info.primaryText);
        }
        NotificationFilter.reconcileLists(select, deSelect);
        ScreenSaverPrefs.getInstance(AppInitializer.getContext()).putString("screen_saver_notification_list_select",
                NotificationFilter.listToString(select));
        ScreenSaverPrefs.getInstance(AppInitializer.getContext()).putString("screen_saver_notification_list_deselect",
                NotificationFilter.listToString(deSelect));
        NotificationFilter.mergeCloudList(activity.notificationPackages, select, deSelect);

        List<String> packageNames = new ArrayList<String>();
        for (int i = 0; i < enabledItems.size(); i++) {
            packageNames.add(enabledItems.get(i).primaryText);
        }
        ScreenSaverPrefs.getInstance(AppInitializer.getContext()).saveNotificationList(packageNames);
    }
}
