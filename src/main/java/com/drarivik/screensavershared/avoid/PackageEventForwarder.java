/*
 * Adapts OverChargingSoundHelper to PackageChangeListener. It passes each installed or removed
 * package name straight to handlePackageAdded or handlePackageRemoved, so PackageInstallReceiver
 * can drive the helper without knowing its type.
 */
package com.drarivik.screensavershared.avoid;

/**
 * <p>Forwards package change events to an OverChargingSoundHelper.
 */
public final class PackageEventForwarder implements PackageChangeListener {
    private OverChargingSoundHelper helper;
    
    public PackageEventForwarder(OverChargingSoundHelper helper) {
        // helper must be non-null, since both callbacks dereference it.
        this.helper = helper;
    }
    
    @Override
    public final void onPackageAdded(String pkg) {
        helper.handlePackageAdded(pkg);
    }
    
    @Override
    public final void onPackageRemoved(String pkg) {
        helper.handlePackageRemoved(pkg);
    }

}
