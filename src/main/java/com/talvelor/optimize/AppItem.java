/*
 * Describes one app by its package name, display label and icon. Package names that begin with a
 * fixed placeholder prefix get an empty label and the default bitmap instead of a lookup. The
 * label is resolved in the constructor, while getIcon loads the icon on first use through the
 * app-wide context and caches it.
 */
package com.talvelor.optimize;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.alterel.bitloader.BitmapLoader;
import com.cmcm.locker.sdk.notificationhelper.impl.util.AppLauncher;
import com.ixvatra.security.AppContext;

public final class AppItem {

    public String packageName;
    public String label;

    private Drawable icon;

    public AppItem(final Context mContext, final String pkg) {

        this.packageName = pkg;
        // UiHandler creates placeholder names when it pads a short scan result, and this check
        // keeps them out of the package manager lookup.
        if (pkg != null && pkg.startsWith("com.chargingmaster.fake_")) {
            this.label = "";
        } else {
            this.label = loadLabel(pkg, mContext);

        }

        // icon.
        loadIcon(mContext);
        ApplicationInfo appInfo = AppLauncher.getApplicationInfo(pkg, mContext);
        boolean isSystem = true;
        if (appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            isSystem = appInfo.flags != ApplicationInfo.FLAG_SYSTEM;
        }
    }

    /**
     * Caches the icon, so only the first call pays for the bitmap load; a null result is retried
     * on the next call.
     */
    public final Drawable getIcon() {
        if (icon == null) {
            icon = loadIcon(AppContext.getContext());
        }
        return icon;
    }

    /**
     * Load icon.
     * 
     * @param context
     * @return icon
     */
    private Drawable loadIcon(Context context) {
        Drawable icon = null;
        if (packageName != null && packageName.startsWith("com.chargingmaster.fake_")) {
            try {
                icon = new BitmapDrawable(context.getResources(),
                        BitmapLoader.getInstance().getDefaultBitmap());
            } catch (Exception e) {
                // Ignored.
            }
        } else {
            try {
                icon = new BitmapDrawable(context.getResources(),
                        BitmapLoader.getInstance().loadAppBitmap(packageName));
            } catch (Exception e) {
                icon = new BitmapDrawable(context.getResources(),
                        BitmapLoader.getInstance().getDefaultBitmap());
            }
        }
        return icon;
    }

    /**
     * Load label of the application.
     * 
     * @param packageName
     *            package name
     * @param mContext
     *            context
     * @return label label string
     */
    private static String loadLabel(final String packageName, final Context mContext) {
        String label = null;

        if (!TextUtils.isEmpty(packageName) && mContext != null) {
            try {
                PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(
                        packageName, 0);
                if (packageInfo != null) {
                    label = packageInfo.applicationInfo.loadLabel(
                            mContext.getPackageManager()).toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return label;
    }

}
