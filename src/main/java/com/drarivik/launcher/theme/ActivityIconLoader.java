/*
 * Loads activity and resource icons as Drawables, preferring the launcher's large-icon density.
 * The constructor reads the package manager and that density, and decides whether icons should
 * come from each activity's own resources instead of the package manager (densityFallback).
 * getActivityIcon takes one of these two paths, and the resource path runs through getIconFromInfo
 * and loadDrawable. A resource that fails to load is replaced by the system default app icon.
 */
package com.drarivik.launcher.theme;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;

import com.drarivik.launcher.device.ScreenUtils;

import java.util.HashMap;

public final class ActivityIconLoader
{
    private PackageManager packageManager;

    // When true, icons are loaded from the activity's resources at the launcher density
    private boolean densityFallback = false;

    // Used as the lock for icon lookups
    private final HashMap<ComponentName, Object> iconCache =
        new HashMap<ComponentName, Object>(50);

    // Density used when loading launcher icons
    private int largeIconDensity;

    public ActivityIconLoader(Context context)
    {
        ActivityManager activityManager = (ActivityManager)
            context.getSystemService(Context.ACTIVITY_SERVICE);

        packageManager = context.getPackageManager();
        largeIconDensity = activityManager.getLauncherLargeIconDensity();
        
        // True only on tablets whose screen density is at most medium (160 dpi). For example, a
        // 160 dpi tablet gives true, while a 240 dpi tablet or any phone gives false.
        densityFallback =
                ScreenUtils.isTablet(context)
                && context.getResources().getDisplayMetrics().densityDpi <= DisplayMetrics.DENSITY_MEDIUM;

        // Renders the default icon into an ARGB bitmap of at least 1x1 px. A drawable with no
        // intrinsic size reports -1, and Math.max turns that into 1, so createBitmap never gets a
        // zero or negative size.
        Drawable defaultIcon = getDefaultIcon();

        Bitmap b = Bitmap.createBitmap(Math.max(defaultIcon.getIntrinsicWidth(), 1),
                Math.max(defaultIcon.getIntrinsicHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        defaultIcon.setBounds(0, 0, b.getWidth(), b.getHeight());
        defaultIcon.draw(c);

        // Detaches the bitmap from the canvas once drawing is done.
        c.setBitmap(null);
    }

    /**
     * Fetches the platform's default app icon from the system resources, going through
     * loadDrawable so that it is also sized for the launcher density.
     */
    private Drawable getDefaultIcon()
    {
        Resources r = Resources.getSystem();
        return loadDrawable(r,
                android.R.mipmap.sym_def_app_icon);
    }

    /**
     * Loads iconId from r at largeIconDensity on API 15 and up, and at the resources' own density
     * below that. A missing resource or running out of memory leaves d null, and a null d is
     * replaced by the default icon.
     */
    public final Drawable loadDrawable(Resources r,
                                       final int iconId)
    {
        Drawable d = null;
        try {
            int density = largeIconDensity;
            if (Build.VERSION.SDK_INT >= 15/*android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1*/) {
                d = r.getDrawableForDensity(iconId, density);
            } else {
                d = r.getDrawable(iconId);
            }
        } catch (Resources.NotFoundException e) {
            // Do nothing, d will be null
        } catch (OutOfMemoryError oom) {
            // Do nothing, d will be null
        }
        if(d == null)
            d = getDefaultIcon();
        return d;
    }
    
    /**
     * Resolves the icon through the application's own resources. getIconResource gives the
     * activity's icon or, failing that, its application's icon. If the resources can't be found or
     * the id is 0, the default icon is returned instead.
     */
    private Drawable getIconFromInfo(ActivityInfo activityInfo)
    {
        Resources resources = null;
        try {
            resources = packageManager.getResourcesForApplication(
                    activityInfo.applicationInfo);
        } catch (PackageManager.NameNotFoundException nnfe) {
        }

        if (resources != null) {
            int iconId = activityInfo.getIconResource();
            if (iconId != 0) {
                return loadDrawable(resources, iconId);
            }
        }

        return getDefaultIcon();
    }

    /**
     * Returns the icon for cn, or null if the lookup throws, for example for an unknown component.
     * Lookups run one at a time under the iconCache lock. With densityFallback set, the icon comes
     * from the activity's resources; otherwise the package manager supplies it.
     */
    public final Drawable getActivityIcon(ComponentName cn)
    {
    	synchronized (iconCache) {
    		Drawable icon = null;
    		if (densityFallback) {
    			try {
    				ActivityInfo acInfo = packageManager.getActivityInfo(cn, 0);
    				icon = getIconFromInfo(acInfo);
    			} catch (Exception ex) {
    				icon = null;
    			}
    		} else {
    			try {
    				icon = packageManager.getActivityIcon(cn);
    			} catch (Exception ex) {
    				icon = null;
    			}
    		}
    		return icon;
		}
    }
}
