package com.cmcm.rtstub;

import android.os.IInterface;

import java.util.List;

/**
 * Binder interface served by ICMRTApi$Stub through numbered transaction codes.
 */
public interface ICMRTApi extends IInterface {
    RTBatteryStats getBatteryStats();

    List<RTRunningAppProcessInfo> getRunningAppProcesses();

    int getVersion();

    boolean isProcessStalled();

    boolean isScreenOn();
}
