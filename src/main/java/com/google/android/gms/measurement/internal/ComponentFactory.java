/*
 * Holds an application context and offers static methods that build e, m and ai objects around a
 * given bu; those methods don't use the stored context.
 */
package com.google.android.gms.measurement.internal;

import android.content.Context;

public final class ComponentFactory {
    final Context mContext;

    public ComponentFactory(Context context) {
        com.google.android.gms.common.internal.b.ac(context);
        // Stores the application context, not the one passed in, and b.ac is applied to both.
        context = context.getApplicationContext();
        com.google.android.gms.common.internal.b.ac(context);
        this.mContext = context;
    }

    static e createEventManager(bu measurement) {
        return new e(measurement);
    }

    static m createReportingManager(bu measurement) {
        return new m(measurement);
    }

    static ai createDelegateBridge(bu measurement) {
        return new ai(measurement);
    }
}
