/*
 * Callback pair through which PackageInstallReceiver passes installed and removed package names to
 * a listener.
 */
package com.drarivik.screensavershared.avoid;

public interface PackageChangeListener {
    /**
     * Called when a package is installed.
     */
    void onPackageAdded(String pkg);

    /**
     * Called when a package is removed.
     */
    void onPackageRemoved(String pkg);
}
