/*
 * Static checks that callers run before adding a view to a window or showing a toast, plus a
 * warning log for a missing overlay permission.
 */
package com.alterel.util;

import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.view.View;

import com.ixvatra.security.AppContext;

/**
 * Checks before a view is added to the window manager or a toast is shown.
 */
public final class PopViewUtils {

    /**
     * A view can be added once: not while it is attached or has a parent.
     */
    public static boolean canAddView(View view) {
        // A null view gives false.
        return view != null && view.getParent() == null && !view.isAttachedToWindow();
    }

    /**
     * Toasts are not shown while the app's notifications are turned off.
     */
    public static boolean canShowToast() {
        return NotificationManagerCompat.from(AppContext.getContext()).areNotificationsEnabled();
    }

    public static void onOverlayPermissionMissing() {
        // Only writes a log line; nothing here changes the window type.
        Log.w("PopViewUtils", "overlay permission missing, window shown as toast type");
    }
}
