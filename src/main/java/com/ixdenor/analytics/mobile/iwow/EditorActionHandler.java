package com.ixdenor.analytics.mobile.iwow;

import android.app.Application;

/**
 * Holds the shared handler; falls back to a no-op handler when the real one
 * cannot be created.
 */
public abstract class EditorActionHandler {

    /**
     * Synchronized so the first concurrent callers share one instance. If construction throws, the
     * no-op fallback stays for good and is never retried.
     */
    public static synchronized EditorActionHandler getInstance() {

        if (instance == null) {
            try {
                instance = new RealEditorActionHandler();
            } catch (Exception e) {
                ErrorReporter.logError(e);
                instance = new RefreshManager();
            }
        }

        return instance;
    }

    public abstract void init(BooleanFlag flag, Application app);

    public abstract void setIdentifier(String partnerCode);

    private static EditorActionHandler instance = null;

}
