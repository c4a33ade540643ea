/*
 * Refreshes the loaders for two cache positions, user-bright (ID 5) and message auto-bright (ID
 * 6), based on what AdCacheManager reports for each one. Each position takes one of three
 * branches. If the cache needs a load, the loader's disabled list is set from emptySourceIds and a
 * load runs. If the cache has no preferred source, the cache's ordered source list is disabled and
 * a load runs. Otherwise only the disabled list is reset and no load runs. The message position
 * can take the first branch only when notification access is granted and the notify switch is on.
 */
package com.alterel.screensave.newscreensaver;

import com.alterel.AppInitializer;
import com.drarivik.notificationlib.notificationhelper.NotificationAccessUtils;
import com.drarivik.screensavernew.business.AdCacheManager;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.talvelor.cover.data.MessageADTask;

import java.util.ArrayList;

public final class AdRefreshTask implements Runnable {
    private NativeAdManager2 manager;

    public AdRefreshTask(NativeAdManager2 adManager) {
        manager = adManager;
    }

    @Override
    public final void run() {
        int id = NativeAdManager2.typeToId(MessageADTask.TaskType.Type_User_Bright);
        // Both load branches pass true as the second argument and use the manager's cache callback
        // for position 5, so results go into that position's cache.
        if (AdCacheManager.getInstance().needsLoadAt(id)) {
            AdCacheManager.getInstance();
            ArrayList<String> disabled = AdCacheManager.emptySourceIds();
            manager.userBrightLoader.disableAdTypes(disabled);
            manager.userBrightLoader.loadAdWithCallback(manager.userBrightCallback, true);
        } else if (!AdCacheManager.getInstance().hasPreferredSourceAt(id)) {
            // The sources the cache already orders for this position are disabled, so the load
            // asks the loader for the remaining ones.
            ArrayList<String> disabled = AdCacheManager.getInstance().getOrderedSourceIds(id);
            manager.userBrightLoader.disableAdTypes(disabled);
            manager.userBrightLoader.loadAdWithCallback(manager.userBrightCallback, true);
        } else {
            AdCacheManager.getInstance();
            ArrayList<String> disabled = AdCacheManager.emptySourceIds();
            manager.userBrightLoader.disableAdTypes(disabled);
        }

        // isOpen stays false without notification access, so the prefs switch is read only when
        // access is granted.
        boolean isOpen = false;
        boolean access = NotificationAccessUtils.isNotificationEnabled(AppInitializer.getContext());
        if (access) {
            isOpen = isOpen();
        }

        int id2 = NativeAdManager2.typeToId(MessageADTask.TaskType.Type_Msg_AutoBright);
        // When access or the switch is missing, this branch is skipped even if the cache needs a
        // load, and the choice falls through to the preferred-source check.
        if (isOpen && AdCacheManager.getInstance().needsLoadAt(id2)) {
            AdCacheManager.getInstance();
            ArrayList<String> disabled = AdCacheManager.emptySourceIds();
            manager.msgBrightLoader.disableAdTypes(disabled);
            manager.msgBrightLoader.loadAdWithCallback(manager.msgBrightCallback, true);
        } else if (!AdCacheManager.getInstance().hasPreferredSourceAt(id2)) {
            ArrayList<String> disabled = AdCacheManager.getInstance().getOrderedSourceIds(id2);
            manager.msgBrightLoader.disableAdTypes(disabled);
            manager.msgBrightLoader.loadAdWithCallback(manager.msgBrightCallback, true);
        } else {
            AdCacheManager.getInstance();
            ArrayList<String> disabled = AdCacheManager.emptySourceIds();
            manager.msgBrightLoader.disableAdTypes(disabled);
        }
    }

    /**
     * Reads the message-notify switch from the screen-saver prefs; if it was never set, the result
     * is false.
     */
    private boolean isOpen() {
        boolean switchOpen;
        switchOpen = ScreenSaverPrefs.getInstance(AppInitializer.getContext())
                .getBoolean("charge_screen_message_notify_switch", false);
        return switchOpen;
    }
}
