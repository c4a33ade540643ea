/*
 * Decides whether this app plays the over-charging sound when several installed packages could,
 * storing the answer as an int preference. Value 1 means play, 2 means stay silent, and 0 (unset)
 * counts as silent. activePackages tracks the other packages that have a receiver for
 * com.overcharging.sound.state.action, found through queryBroadcastReceivers. Turning the feature
 * on enables OverChargingSoundReceiver and queries one candidate. Install and removal events and
 * peer reports update the list, and a removal re-picks the sound owner by walking a priority
 * order.
 */
package com.drarivik.screensavershared.avoid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.drarivik.screensavershared.mutual.MutualStateHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 充电提示音辅助类。
 */
public final class OverChargingSoundHelper {
    /**
     * Created on the first getInstance call; DependenceHolder.instance must be set before then.
     */
    private static OverChargingSoundHelper instance;

    public PackageInstallReceiver packageInstallReceiver;

    /** Priority set for determining if ignoring sound. */
    private static String[] PRIORITY_PACKAGES = new String[] {
        "com.drarivik.kbatterydoctor_en",
        "com.drarivik.kbatterydoctor",
        "com.alterel.mguard_cn",
        "com.alterel.mguard",
        "com.alterel.security",
        "com.alterel.security_cn",
    };

    public static synchronized OverChargingSoundHelper getInstance() {
        if (instance == null) {
            instance = new OverChargingSoundHelper();
        }
        return instance;
    }

    // 包名列表
    public List<String> activePackages = new ArrayList<String>();
    public Context mContext;

    private OverChargingSoundHelper() {
        mContext = DependenceHolder.instance.getContext();
    }

    /**
     * Enabling turns on the receiver component without killing the app. It then asks the first
     * candidate for its global setting, and the answer arrives through OverChargingSoundReceiver.
     * With no candidates it decides locally, based on whether one hardcoded package is installed.
     * Disabling while this app is the one playing reports disableSound true to every candidate.
     */
    public final void setGlobalSettingStatus(boolean enabled) {
        Log.d("CM_OCSoundHelper", "[setGlobalSettingStatus] " + enabled);
        ComponentName component = new ComponentName(mContext, OverChargingSoundReceiver.class);
        mContext.getPackageManager().setComponentEnabledSetting(component, enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        if (enabled) {
            activePackages = getCandidatePackages();
            if (activePackages.size() > 0) {
                // ask the first candidate for its global setting
                for (String pkg : activePackages) {
                    OverChargingSender.getInstance().sendOverChargingState(pkg, true, false);
                    // The break means only the first candidate is queried; the rest get nothing.
                    break;
                }
            } else {
                Log.i("CM_OCSoundHelper", "No global setting");
                // If that package is installed, the pref becomes 2 (silent). Otherwise it becomes
                // 1 (play).
                if (isPackageInstalled("com.drarivik.kbatterydoctor_en")) {
                    Log.i("CM_OCSoundHelper", "Old KBD is installed.");
                    setShouldPlaySound(false);
                } else {
                    Log.i("CM_OCSoundHelper", "Old KBD is not installed.");
                    setShouldPlaySound(true);
                }
            }
        } else if (!enabled) {
            if (shouldPlaySound()) {
                notifyCandidates(true);
            }
        }
    }
    
    public final void refreshSoundState() {
        ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(mContext);
        boolean globalSound = prefs.isOverChargingReminderOn();
        // Adopts the local reminder switch as the play decision and sends every candidate the
        // opposite as disableSound. For example, reminder on gives pref 1 and disableSound false.
        OverChargingSoundHelper.setShouldPlaySound(globalSound);
        notifyCandidates(!globalSound);
    }

    /**
     * Adds newly found candidate packages to the active package list.
     */
    public final void handlePackageAdded(String pkg) {
        Log.w("CM_OCSoundHelper", "[handlePkgAddedOrScreenSaverEnabled] Package: " + pkg);
        // The pkg argument is only logged. The whole candidate query is rerun and each new name is
        // appended, so this path adds no duplicates.
        List<String> candidates = getCandidatePackages();
        if (candidates.size() > 0) {
            for (String p : candidates) {
                if (!activePackages.contains(p)) {
                    activePackages.add(p);
                }
            }
        }
    }

    public final void handlePackageRemoved(String pkg) {
        Log.w("CM_OCSoundHelper", "[handlePkgRemovedOrScreenSaverDisabled] Package: " + pkg);
        // Unknown packages change nothing. With the reminder on and the list now empty, this app
        // plays. Otherwise the first peer that is either this app or still active decides: this
        // app means play, an active peer means silence. If no peer matches, the stored value is
        // kept.
        if (activePackages.contains(pkg)) {
            activePackages.remove(pkg);
            if (ScreenSaverPrefs.getInstance(mContext).isOverChargingReminderOn()) {
                if (activePackages.size() == 0) {
                    setShouldPlaySound(true);
                } else {
                    List<String> peerPackages = new ArrayList<String>();
                    MutualStateHolder holder = MutualStateHolder.getInstance();
                    List<String> receivers = null;
                    if (holder.manager != null) {
                        receivers = holder.manager.config.packageNames;
                    }
                    // The order comes from the MutualStateHolder config: one hardcoded package
                    // first, then the configured names outside its prefix. Without a config, the
                    // fixed PRIORITY_PACKAGES order is used. For example, with order [P, self, Q]
                    // and P gone, self is reached first, so the sound plays even if Q is active.
                    if (receivers != null && receivers.size() > 0) {
                        peerPackages.add("com.drarivik.kbatterydoctor_en");
                        for (String pack : receivers) {
                            if (!pack.startsWith("com.drarivik.kbatterydoctor")) {
                                peerPackages.add(pack);
                            }
                        }
                    } else {
                        peerPackages = new ArrayList<String>(Arrays.asList(PRIORITY_PACKAGES));
                    }
                    for (String peer : peerPackages) {
                        if (peer.equals(mContext.getPackageName())) {
                            Log.i("CM_OCSoundHelper", "Begin to play sound due to priority");
                            setShouldPlaySound(true);
                            break;
                        } else if (containsActivePackage(peer)) {
                            Log.i("CM_OCSoundHelper", "Stop to play sound due to priority");
                            setShouldPlaySound(false);
                            break;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * A linear equals scan, giving the same answer as activePackages.contains(peer).
     */
    private boolean containsActivePackage(String peer) {
        boolean result = false;
        for (String target: activePackages) {
            if (target.equals(peer)) {
                result = true;
                break;
            }
        }
        return result;
    }
    
    /**
     * Sends the current state to all candidate packages.
     */
    private void notifyCandidates(boolean disableSound) {
        // Replaces activePackages with a fresh query before sending, so packages whose receivers
        // are gone drop out of the list.
        activePackages = getCandidatePackages();
        if (activePackages.size() > 0) {
            for (String pkg : activePackages) {
                OverChargingSender.getInstance().sendOverChargingState(pkg, false, disableSound);
            }
        }
    }
    
    public static boolean shouldPlaySound() {
        // An unset preference reads as 0, not 1, so silence is the default.
        return DependenceHolder.instance.getIntPref("key_overcharging_sound_result", 0) == 1;
    }
    
    public static void setShouldPlaySound(boolean shouldPlay) {
        Log.i("CM_OCSoundHelper", "[setShouldPlayRuleChanged] newState: " + shouldPlay + ", current state: " + shouldPlaySound());
        // Always writes 1 or 2, never 0, so once set the stored decision is explicit.
        DependenceHolder.instance.setIntPref("key_overcharging_sound_result", shouldPlay ? 1 : 2);
    }

    public final boolean isPackageInstalled(String pkg) {
        // Starts true and turns false only on NameNotFoundException; other exceptions propagate to
        // the caller.
        boolean result = true;
        PackageManager pm = this.mContext.getPackageManager();
        try {
            pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            result = false;
        }
        return result;
    }

    /**
     * Lists every package with a receiver for the action except this one. A failing query gives an
     * empty list. A package appears once per matching receiver, so a package with two receivers is
     * listed twice.
     */
    public final List<String> getCandidatePackages() {
        List<String> candidates = new ArrayList<String>();
        PackageManager pm = mContext.getPackageManager();
        Intent action = new Intent("com.overcharging.sound.state.action");
        List<ResolveInfo> matches = null;
        try {
            matches = pm.queryBroadcastReceivers(action, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (matches != null && matches.size() > 0) {
            String pkg;
            for (ResolveInfo info : matches) {
                pkg = mContext.getPackageName();
                if (!pkg.equals(info.activityInfo.packageName)) {
                    Log.i("CM_OCSoundHelper", "[getCandidatePackages]: " + info.activityInfo.packageName);
                    candidates.add(info.activityInfo.packageName);
                }
            }
        }
        return candidates;
    }

}
