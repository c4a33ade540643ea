/*
 * Parcelable mirror of a running process's fields. writeToParcel and the parcel constructor keep
 * one field order; pkgList travels as a string array and the component goes through
 * ComponentName's static helpers, which carry null. oomAdjToImportance maps an oom_adj value to an
 * ActivityManager importance constant through ascending thresholds.
 */
package com.alterel.activitymanagerhelper;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A running process as RunningProcessHelper reports it, from ActivityManager or from /proc.
 */
public class RunningAppProcessInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new RunningAppProcessInfoCreator();
    public String processName;
    public int pid;
    public int uid;
    public String[] pkgList;
    public int lastTrimLevel;
    public int importance;
    public int lru;
    public int importanceReasonCode;
    public int importanceReasonPid;
    public ComponentName importanceReasonComponent;
    public int processState;

    public RunningAppProcessInfo() {
    }

    RunningAppProcessInfo(Parcel parcel, byte unused) {
        processName = parcel.readString();
        pid = parcel.readInt();
        uid = parcel.readInt();
        // createStringArray pairs with writeStringArray and restores a null array as null.
        pkgList = parcel.createStringArray();
        lastTrimLevel = parcel.readInt();
        importance = parcel.readInt();
        lru = parcel.readInt();
        importanceReasonCode = parcel.readInt();
        importanceReasonPid = parcel.readInt();
        importanceReasonComponent = ComponentName.readFromParcel(parcel);
        processState = parcel.readInt();
    }

    /**
     * The importance class of a kernel oom_adj value.
     */
    public static int oomAdjToImportance(int oomAdj) {
        // Thresholds are checked in ascending order, so each band covers the values above the
        // previous cut. For example, oomAdj 4 passes 0, 1 and 2 and stops at 5, giving
        // IMPORTANCE_SERVICE; 9 falls through to IMPORTANCE_EMPTY; any negative value gives
        // IMPORTANCE_FOREGROUND.
        if (oomAdj <= 0) {
            return ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        } else if (oomAdj <= 1) {
            return ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
        } else if (oomAdj <= 2) {
            return ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE;
        } else if (oomAdj <= 5) {
            return ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
        } else if (oomAdj <= 8) {
            return ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        }
        return ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(processName);
        dest.writeInt(pid);
        dest.writeInt(uid);
        dest.writeStringArray(pkgList);
        dest.writeInt(lastTrimLevel);
        dest.writeInt(importance);
        dest.writeInt(lru);
        dest.writeInt(importanceReasonCode);
        dest.writeInt(importanceReasonPid);
        ComponentName.writeToParcel(importanceReasonComponent, dest);
        dest.writeInt(processState);
    }
}
