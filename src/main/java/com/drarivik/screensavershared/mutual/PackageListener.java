/*
 * Receives the names of packages as they are added to or removed from the device.
 */
package com.drarivik.screensavershared.mutual;

public abstract interface PackageListener {
	public abstract void onPackageAdded(String packageName);

	public abstract void onPackageRemoved(String packageName);
}
