/*
 * Holds the Application used to set up the crash handler in the crash-feedback process.
 */
package com.alterel;

import android.app.Application;

public final class CrashSdkHolder {
    static CrashSdkHolder instance;
    Application application;

    CrashSdkHolder() {
    }
}
