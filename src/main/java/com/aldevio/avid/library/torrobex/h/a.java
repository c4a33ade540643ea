/*
 * Specializes the weak tracked holder to Activity, so holding one doesn't keep a finished activity
 * reachable.
 */
package com.aldevio.avid.library.torrobex.h;

import android.app.Activity;

import com.aldevio.avid.library.torrobex.tracking.TrackedView;

/**
 * Weak reference to an activity that shows a tracked ad.
 */
public final class a extends TrackedView<Activity> {
    public a(Activity activity) {
        super(activity);
    }
}
