package com.talvelor.screensaver;

public final class SharedInstanceHolder {
    private static final Object LOCK = new Object();
    private static SharedInstanceHolder instance = null;

    public static SharedInstanceHolder getInstance() {
        synchronized (SharedInstanceHolder.LOCK) {
            if ( instance == null ) {
                instance = new SharedInstanceHolder();
            }
        }
        return instance;
    }

    private SharedInstanceHolder() {

    }
}
