/*
 * Decides, among cooperating packages that report their state, which one should show the screen
 * saver and which one should guide the user to turn it on. Peer states arrive through
 * updateCandidate into the candidates map, which is guarded by its own lock. Each update, each
 * newer config and each flip of the old-version check calls notifyChanges, which recomputes both
 * judgments for this app's own package and tells the callback only when a result flips. Priorities
 * come from the ConfigInfo2 lists, and while an installed known package is below its listed
 * versionCode both judgments are forced to false.
 */
package com.drarivik.screensavershared.mutual;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import com.alterel.bitloader.map.ArrayMap;
import com.alterel.screensaver.ScreenSaverEntry;
import com.drarivik.screensavershared.appmonitor.DebugLog;
import com.drarivik.screensavershared.appmonitor.ForegroundAppHelper;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.ixvatra.security.AppContext;
import com.talvelor.util.AppUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MutualManager {
    /**
     * Starts from ScreenSaverEntry.initialized, but every constructor call resets it to false; it
     * only gates verbose logging.
     */
    public static boolean DEBUG = ScreenSaverEntry.initialized;
    private Context mContext;
    /**
     * Keyed by package name. Writes and iterations lock on the map itself, while the plain get
     * calls elsewhere do not.
     */
    HashMap<String, CandidateInfo> candidates = new HashMap<String, CandidateInfo>();
    private boolean oldKBatteryDoctorExisted = false;
    private GuideCallback callback;
    // 有锁屏 or 4.18以上电量防护
    Map<String, Integer> knownVersions = new ArrayMap<String, Integer>();
    {
        knownVersions.put("com.drarivik.kbatterydoctor_en", 4180000);
        knownVersions.put("com.drarivik.kbatterydoctor", 4180000);
    }

    /**
     * Last judgments sent to the callback, kept so that notifyChanges reports only flips. They are
     * seeded from stored ints where 1 means true and anything else, including the default 0, means
     * false.
     */
    private boolean judgeResult = false;

    private boolean useExternalGuide = false;
    public ConfigInfo2 config;

    public MutualManager(Context context, GuideCallback callback) {
        this.mContext = context;
        this.callback = callback;
        DEBUG = false;
        // config must be loaded before checkOldKBatteryDoctor runs, because a flip there calls
        // notifyChanges, which reads config.showPriority and config.guidePriority.
        config = loadConfig();

        judgeResult = 1 == DependenceHolder.instance.getInt(
                "tag_mutual_judge_result", 0);
        useExternalGuide = 1 == DependenceHolder.instance
                .getInt("tag_use_external_guide_by_mutual", 0);
        DebugLog.debug("MLOG", "onChange.init " + judgeResult + ", " + useExternalGuide);
        checkOldKBatteryDoctor();

    }

    /**
     * Returns true only when a record for pkg existed and was removed; callers use this to decide
     * whether to re-query peers.
     */
    public final boolean removeCandidate(String pkg) {
        CandidateInfo candidate = null;
        if (candidates.containsKey(pkg)) {
            synchronized (candidates) {
                candidate = candidates.remove(pkg);
            }
        }
        return candidate != null ? true : false;
    }

    /**
     * The stored config is read under a key suffixed per app and falls back to the default string
     * when nothing is stored. If that text fails to parse, the default is parsed instead, and the
     * result is null only if both fail. The stored version fills in when the JSON carries none.
     */
    public static ConfigInfo2 loadConfig() {
        String defaultConfig = DependenceHolder.instance.getDefaultConfig();
        String config = DependenceHolder.instance
                .getString("tag_screen_saver_local_config_" + AppUtils.getConfigSuffix(AppContext
                        .getContext()), defaultConfig);

        String version = DependenceHolder.instance.getString(
                "tag_screen_saver_local_config_version_" + AppUtils.getConfigSuffix(AppContext
                        .getContext()), "");
        ConfigInfo2 configInstance = ConfigInfo2.parse(config, version);
        if (null == configInstance) {
            configInstance = ConfigInfo2.parse(defaultConfig, version);
        }

        if (null != configInstance && TextUtils.isEmpty(configInstance.version)) {
            if (!TextUtils.isEmpty(version)) {
                configInstance.version = version;
            }
        }
        return configInstance;
    }

    /**
     * Ignores configs that lack either a version or a detail. With no current config the incoming
     * one is adopted, so the compare that follows sees equal versions and nothing is persisted or
     * notified. A newer config is re-parsed from its detail, saved as detail and version strings,
     * and then notifyChanges re-evaluates both judgments.
     */
    public final void updateConfig(ConfigInfo2 config) {
        if (config != null && !TextUtils.isEmpty(config.version) && !TextUtils.isEmpty(config.detail)) {
            if (this.config == null) {
                this.config = config;
            }
            int ret = compare(this.config.version, config.version);
            if (ret < 0) {
                ConfigInfo2 news = ConfigInfo2.parse(config.detail, config.version);
                if (DEBUG) {
                    if (news != null) {
                        Log.v("AvoidDebug", "New Config: " + news.version + " \n" + news.detail);
                    } else {
                        Log.v("AvoidDebug", "New Config: " + news);
                    }
                }
                if (news != null) {
                    this.config = news;
                    DependenceHolder.instance.putString(
                            "tag_screen_saver_local_config_" + AppUtils.getConfigSuffix(AppContext
                                    .getContext()), this.config.detail);
                    DependenceHolder.instance.putString(
                            "tag_screen_saver_local_config_version_"
                                    + AppUtils.getConfigSuffix(AppContext.getContext()), this.config.version);
                    notifyChanges();
                }
            }
        }
    }

    /**
     * Compares dotted versions segment by segment as longs: "1.2.10" against "1.2.9" gives 1 at
     * the third segment. Empty segments count as 0 and a null argument sorts first. When all
     * shared segments match, the longer one wins by the length difference, so "1.2" against
     * "1.2.0" gives -1. Any non-numeric segment makes the result -1 whatever the order of the
     * arguments.
     */
    public static int compare(String first, String second) {
        if (first != null || second != null) {
            if (first == null) {
                return -1;
            }
            if (second == null) {
                return 1;
            }
        } else {
            return 0;
        }
        String[] firstNums = first.split("\\.");
        String[] secondNums = second.split("\\.");
        if (firstNums != null || secondNums != null) {
            if (firstNums == null) {
                return -1;
            }
            if (secondNums == null) {
                return 1;
            }
        }
        int len = 0;

        try {
            while (len < firstNums.length && len < secondNums.length) {
                DebugLog.debug("MLOG", "com: " + firstNums[len] + ", " + secondNums[len]);
                long firstLongNum = 0;
                long secondLongNum = 0;
                if (!TextUtils.isEmpty(firstNums[len])) {
                    firstLongNum = Long.parseLong(firstNums[len].trim());
                }
                if (!TextUtils.isEmpty(secondNums[len])) {
                    secondLongNum = Long.parseLong(secondNums[len].trim());
                }
                if (firstLongNum > secondLongNum) {
                    return 1;
                } else if (firstLongNum < secondLongNum) {
                    return -1;
                }
                len++;
            }
        } catch (NumberFormatException e) {
            DebugLog.debug("MLOG", "com:r " + e.toString());
            e.printStackTrace();
            return -1;
        }

        return firstNums.length - secondNums.length;
    }

    /**
     * Walks showPriority in order and stops at the first package that is both enabled and active
     * among the candidates; the answer is whether that winner is pkg. Example: order [A, B, C]
     * with B and C active picks B, so this returns true for B and false for C. With no candidates,
     * or no active entry, the result is false.
     */
    public final boolean isShowPriority(String pkg) {
        if (this.oldKBatteryDoctorExisted) {
            return false;
        }

        boolean result = false;
        List<CandidateInfo> candidate = getActiveCandidates();
        if (candidate != null && candidate.size() > 0) {
            for (String candidatePkg : config.showPriority) {
                for (CandidateInfo info : candidate) {
                    if (info.mPackage.equals(candidatePkg)) {
                        // active 为 1 表示开启
                        if (info.active == 1) {
                            result = true;
                        }
                        break;
                    }
                }
                if (result) {
                    if (DEBUG) {
                        Log.v("AvoidDebug", "Show Priority ： " + candidatePkg
                                + " " + config.version);
                    }
                    // result is reused as the return value, so it becomes false when the winner is
                    // another package.
                    result = candidatePkg.equals(pkg);
                    return result;
                }
            }
        }
        if (DEBUG) {
            Log.w("AvoidDebug", "All disabled! ");
        }
        return result;
    }

    /**
     * Checks each known package's installed versionCode against its threshold, and one hit is
     * enough. notifyChanges runs only when the flag actually flips, so repeated calls without an
     * install change stay silent.
     */
    final void checkOldKBatteryDoctor() {
        boolean find = false;
        for (String pkg : knownVersions.keySet()) {
            PackageInfo infos = ForegroundAppHelper.getInstalledPackageInfo(mContext, pkg);
            Integer version = knownVersions.get(pkg);
            if (infos != null && infos.versionCode < version.intValue()) {
                find = true;
                break;
            }
        }
        if (find != this.oldKBatteryDoctorExisted) {
            this.oldKBatteryDoctorExisted = find;
            DebugLog.debug("MLOG", "mOldKBatteryDoctorExisted " + find);
            notifyChanges();
        }
    }

    /**
     * Applies only when no candidate, this app included, is both active and enabled. In that case
     * the first guidePriority entry whose record is active wins whether or not it is enabled, and
     * the answer is whether it equals pkg; otherwise the result is false.
     */
    public final boolean isGuidePriority(String pkg) {
        if (this.oldKBatteryDoctorExisted) {
            return false;
        }

        boolean result = false;
        if (allOthersOff()) {
            for (String guide : config.guidePriority) {
                CandidateInfo candidate = candidates.get(guide);
                if (candidate != null && candidate.active == 1) {
                    result = true;
                    if (result) {
                        if (DEBUG) {
                            Log.v("AvoidDebug", "Guide priority ： " + guide
                                    + " " + config.version);
                        }
                        return guide.equals(pkg);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Null until this app's own package has been passed to updateCandidate.
     */
    public final CandidateInfo getSelfCandidate() {
        CandidateInfo self = candidates.get(mContext.getPackageName());
        return self;
    }

    /**
     * True when the map is empty or when no record has active == 1 together with enabled.
     */
    private boolean allOthersOff() {
        if (candidates != null && candidates.size() > 0) {
            synchronized (candidates) {
                for (Map.Entry<String, CandidateInfo> candidate : candidates.entrySet()) {
                    CandidateInfo value = candidate.getValue();
                    if (value != null && value.active == 1
                            && value.enabled) {
                        if (DEBUG) {
                            Log.w("AvoidDebug", value.mPackage + " ON , No need to guide");
                        }
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns null for an empty map rather than an empty list; isShowPriority treats both as
     * having no winner.
     */
    private List<CandidateInfo> getActiveCandidates() {
        List<CandidateInfo> candidate = null;
        if (candidates != null && candidates.size() > 0) {
            candidate = new ArrayList<CandidateInfo>();
            synchronized (candidates) {
                Collection<CandidateInfo> values = candidates.values();
                for (CandidateInfo info : values) {
                    if (info.enabled && info.active == 1) {
                        candidate.add(info);
                    }
                }
            }
        }
        return candidate;
    }

    public final CandidateInfo getCandidate(String candidate) {
        return candidates.get(candidate);
    }

    /**
     * Both judgments are computed for this app's own package, and the callback hears only values
     * that differ from the cached ones.
     */
    private void notifyChanges() {
        boolean newJudge = isShowPriority(mContext.getPackageName());
        if (newJudge != judgeResult) {
            judgeResult = newJudge;
            if (callback != null) {
                callback.onShowChanged(judgeResult);
            }
        }
        boolean newExternalGuide = isGuidePriority(mContext
                .getPackageName());
        if (newExternalGuide != useExternalGuide) {
            useExternalGuide = newExternalGuide;
            if (callback != null) {
                callback.onGuideChanged(useExternalGuide);
            }
        }
    }

    /**
     * A report from a known old-version package clears the old-version flag directly, without a
     * new install check. Records are merged field by field into any existing object, so references
     * already handed out by getCandidate see the new values. The first report for a package stores
     * the given object itself.
     */
    public final void updateCandidate(CandidateInfo info) {
        if (oldKBatteryDoctorExisted) {
            if (knownVersions.containsKey(info.mPackage)) {
                oldKBatteryDoctorExisted = false;
            }
        }

        CandidateInfo saved = null;
        synchronized (candidates) {
            saved = candidates.get(info.mPackage);
            if (saved == null) {
                saved = info;
            } else {
                if (info != null) {
                    saved.mPackage = info.mPackage;
                    saved.enabled = info.enabled;
                    saved.hasReport = info.hasReport;
                    saved.hasGuide = info.hasGuide;
                    saved.active = info.active;
                    saved.priority = info.priority;
                }
            }

            if (saved != null) {
                candidates.put(saved.mPackage, saved);
            }
        }

        if (DEBUG) {
            Log.v("AvoidDebug", "updateCandidate " + info.mPackage + " " + info.enabled
                    + " active:" + info.active);
        }

        notifyChanges();
    }
}
