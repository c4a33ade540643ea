/*
 * Turns PACKAGE_ADDED and PACKAGE_REMOVED broadcasts into calls on the PackageChangeListener given
 * at construction. The package name is the scheme-specific part of the data URI, so
 * package:com.example.app yields com.example.app. Intents lacking an action, data or name, or
 * carrying any other action, are ignored.
 */
package com.drarivik.screensavershared.avoid;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.framecheck.receiver.CMBaseReceiver;

/**
 * @see PackageChangeListener
 */
public class PackageInstallReceiver extends CMBaseReceiver {

	public boolean hasPendingInstall = false;
	private PackageChangeListener listener;

    public PackageInstallReceiver(PackageChangeListener listener) {
        // The listener may be null, in which case every event is dropped.
        this.listener = listener;
    }

    @Override
    public void onReceiveInter(Context context, Intent intent) {
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String packageName = uri.getSchemeSpecificPart();
                if (!TextUtils.isEmpty(packageName)) {
                    if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                        if (listener != null) {
                            listener.onPackageAdded(packageName);
                        }
                    } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                        if (listener != null) {
                            listener.onPackageRemoved(packageName);
                        }
                    }
                }
            }
        }
    }

	@Override
	public void onReceiveInterAsync(Context context, Intent intent) {
	}
}
