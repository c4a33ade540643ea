/*
 * Specializes the weak tracked holder to View; once the view is garbage-collected, the holder
 * reads as empty.
 */
package com.aldevio.avid.library.torrobex.h;

import android.view.View;

import com.aldevio.avid.library.torrobex.tracking.TrackedView;

/**
 * Weak reference to a session's ad view or to one of its friendly views.
 */
public final class b extends TrackedView<View> {
    public b(View view) {
        super(view);
    }
}
