/*
 * Process-wide holder of weak references, so objects registered here can still be garbage
 * collected.
 */
package com.drarivik.launcher.registry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ReferenceRegistry {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance;
     * after the first call no lock is taken.
     */
    private static volatile ReferenceRegistry instance = null;

    /**
     * A collected referent keeps its entry until something removes it, and get() on it returns
     * null.
     */
    public List<WeakReference<Object>> references = new ArrayList();

    private ReferenceRegistry() {
    }

    public static ReferenceRegistry getInstance() {
        if (instance == null) {
            synchronized (ReferenceRegistry.class) {
                if (instance == null) {
                    instance = new ReferenceRegistry();
                }
            }
        }
        return instance;
    }
}
