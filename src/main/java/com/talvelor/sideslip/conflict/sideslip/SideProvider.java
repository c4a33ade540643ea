/*
 * Abstract provider base that installs a KeyInfoHandler as its helper before the parent's onCreate
 * runs.
 */
package com.talvelor.sideslip.conflict.sideslip;

import com.talvelor.sideslip.conflict.core.ConflictProvider;

public abstract class SideProvider extends ConflictProvider {

    @Override
    public boolean onCreate() {
        providerHelper = new KeyInfoHandler();
        return super.onCreate();
    }
}
