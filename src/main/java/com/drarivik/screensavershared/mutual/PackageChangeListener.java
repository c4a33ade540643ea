/*
 * Reacts to package installs and removals by re-running the old-version check for known packages
 * and by starting a new query round when the set of peers may have changed. Removals also start a
 * PreStartScanner scan.
 */
package com.drarivik.screensavershared.mutual;

import com.talvelor.service.chargingdetector.chargemaster.PreStartScanner;

import java.util.List;
import java.util.Set;

final class PackageChangeListener implements PackageListener {

    private MutualStateHolder holder;

    PackageChangeListener(MutualStateHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onPackageAdded(String pkg) {
        cancelIfKBAdded(holder, pkg);
        List<String> candidates = holder.getCandidatePackages();
        Set<String> current = holder.manager.candidates.keySet();
        // Only counts are compared, so swapping one peer for another with the same total does not
        // trigger a query.
        boolean newAdd = (current == null || current.size() != candidates.size());
        if (newAdd) { // 是否有新增
            holder.queryPackages(candidates);
        }
    }

    private static void cancelIfKBAdded(MutualStateHolder holder, String pkg) {
        MutualManager manager = holder.manager;
        if (manager.knownVersions.containsKey(pkg)) {
            manager.checkOldKBatteryDoctor();
        }
    }

    @Override
    public final void onPackageRemoved(String removed) {
        removeIfKBRemoved(holder, removed);
        // Re-queries only if the removed package had a record.
        if (holder.manager.removeCandidate(removed)) {
            List<String> candidates = holder.getCandidatePackages();
            holder.queryPackages(candidates);
        }

        PreStartScanner.getInstance(holder.mContext).startScan();
    }

    private static void removeIfKBRemoved(MutualStateHolder holder, String pkg) {
        MutualManager manager = holder.manager;
        if (manager.knownVersions.containsKey(pkg)) {
            manager.checkOldKBatteryDoctor();
        }
    }
}
