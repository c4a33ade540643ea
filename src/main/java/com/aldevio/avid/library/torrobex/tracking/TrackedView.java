/*
 * Wraps the target in a WeakReference; set replaces the reference rather than changing it. get and
 * isEmpty reflect garbage collection, so a held view can turn empty without any call. contains
 * compares by identity and is false for null.
 */
package com.aldevio.avid.library.torrobex.tracking;

import java.lang.ref.WeakReference;

/**
 * Weak holder of one tracked object (an ad view, a friendly view or an activity).
 */
public class TrackedView<T> {
    public WeakReference<T> viewReference;

    public TrackedView(T target) {
        this.viewReference = new WeakReference<T>(target);
    }

    public T get() {
        return this.viewReference.get();
    }

    public void set(T target) {
        this.viewReference = new WeakReference<T>(target);
    }

    public boolean isEmpty() {
        return this.viewReference.get() == null;
    }

    public boolean contains(Object target) {
        return target != null && this.viewReference.get() == target;
    }
}
