/*
 * Fills the app-list card (safeItem) with icons, a count and an expanded flag, then marks it
 * finished. With no kill list from the launching intent, it reads the analyse task stored at key 2
 * of repairItemMap, shows a few of its app icons, takes the count from its progress, and copies
 * every package name into processPkgNames. With a semicolon-separated kill list, it builds icons
 * by package manager lookup, giving names with the fake prefix a default bitmap and an empty
 * label. Both paths end with the card in the warning state, scanning off, and onCardDone.
 */
package com.drarivik.screensavernew;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.alterel.bitloader.BitmapLoader;
import com.alterel.ui.onekeyfixpermissions.OneKeyAnalyseTask;
import com.alterel.ui.onekeyfixpermissions.scanresult.IconLabel;
import com.alterel.ui.onekeyfixpermissions.scanresult.ScanResultSafeItem;
import com.alterel.ui.onekeyfixpermissions.scanresult.ScanResultState;
import com.talvelor.optimize.AppItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

final class AppListTask implements Runnable {
    final private RiskScanningActivity activity;

    AppListTask(final RiskScanningActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        if (this.activity.killAppPkgNames == null) {
            final OneKeyAnalyseTask oneKeyAnalyseTask = (OneKeyAnalyseTask) this.activity.repairItemMap.getItem(2);
            // The progress value is cast to int, so a fraction is dropped (2.7 becomes 2); at 0 or
            // below the card keeps its old items and count but is still finished below.
            int appCount = (int) oneKeyAnalyseTask.getProgress();
            if (appCount > 0) {
                final ScanResultSafeItem safeItem = this.activity.safeItem;
                final ArrayList<IconLabel> iconList = new ArrayList<>();
                if (oneKeyAnalyseTask.appList != null) {
                    final int size = oneKeyAnalyseTask.appList.size();
                    // more than four apps: show three icons only
                    final int limit = size > 4 ? 3 : size;
                    // The loop stops once the icon list reaches the limit: for 4 apps the limit is
                    // 4 and all show, for 6 apps it stops after 3; an empty list adds nothing.
                    for (int i = 0; i < size; i++) {
                        final AppItem appItem = oneKeyAnalyseTask.appList.get(i);
                        iconList.add(new IconLabel(appItem.getIcon(), appItem.label));
                        if (iconList.size() >= limit) {
                            break;
                        }
                    }
                } else {
                    Log.i("OneKeyAnalyseTask", "getAppMenu(), mAppList is null");
                }
                // When appList is null the card gets an empty icon list, not null.
                safeItem.mItems = iconList;
                this.activity.safeItem.expanded = oneKeyAnalyseTask.containsFakeApp();
                // The count is the task's progress, not the list size, so it can differ from the
                // number of icons.
                this.activity.resultAdapter.setCount(this.activity.safeItem, appCount);
                final List<AppItem> topAppMap = oneKeyAnalyseTask.appList;
                // Replaced with every package in appList, not only those whose icons are shown.
                this.activity.processPkgNames = new ArrayList<>();
                if (topAppMap != null) {
                    final Iterator<AppItem> iterator = topAppMap.iterator();
                    while (iterator.hasNext()) {
                        this.activity.processPkgNames.add(iterator.next().packageName);
                    }
                }
            }
        }
        else {
            // A list that is already set is kept, so a list built by an earlier run or by
            // initProcessNames takes priority over the intent string.
            if (this.activity.processPkgNames == null) {
                // For example "a;b;" gives [a, b], because String.split drops trailing empty
                // strings.
                this.activity.processPkgNames = new ArrayList<>(Arrays.asList(this.activity.killAppPkgNames.split(";")));
            }
            // The size counts every name, including those whose lookup fails below, so the shown
            // count can be higher than the number of icons.
            final int size = this.activity.processPkgNames.size();
            final ArrayList<IconLabel> array = new ArrayList<>();
            for (final String s : this.activity.processPkgNames) {
                final String s2 = s;
                if (s2 == null || !s2.startsWith("com.chargingmaster.fake_")) {
                    try {
                        final ApplicationInfo applicationInfo = this.activity.mContext.getPackageManager().getApplicationInfo(s, 0);
                        Log.d(RiskScanningActivity.TAG, "AppInfo: Name:" + this.activity.mContext.getPackageManager().getApplicationLabel(applicationInfo) + " , package:" + applicationInfo.packageName);
                        if (applicationInfo != null) {
                            array.add(new IconLabel(this.activity.mContext.getPackageManager().getApplicationIcon(s), (String)this.activity.mContext.getPackageManager().getApplicationLabel(applicationInfo)));
                        }
                    }
                    catch (PackageManager.NameNotFoundException ex) {
                        ex.printStackTrace();
                    }
                }
                else {
                    try {
                        final BitmapDrawable drawable = new BitmapDrawable(this.activity.mContext.getResources(), BitmapLoader.getInstance().getDefaultBitmap());
                        array.add(new IconLabel(drawable, ""));
                        Log.d(RiskScanningActivity.TAG, "AppInfo: Name: , package:" + s);
                    }
                    catch (Exception ex2) {}
                }
            }
            // With an empty name list the card keeps its previous items and count.
            if (size > 0) {
                this.activity.safeItem.mItems = array;
                this.activity.resultAdapter.setCount(this.activity.safeItem, size);
                // The byte cast wraps above 127, so 200 names are stored as -56.
                RiskScanningActivity.appCount = (byte)size;
            }
        }
        // This runs after either branch, so the card ends in the warning state even when no apps
        // were counted.
        this.activity.resultAdapter.setState(this.activity.safeItem, ScanResultState.WARINING);
        this.activity.resultAdapter.setScanning(this.activity.safeItem, false);
        this.activity.onCardDone(this.activity.safeItem);
    }
}
