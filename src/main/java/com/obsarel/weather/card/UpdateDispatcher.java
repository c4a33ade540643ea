/*
 * Keeps one process-wide list of Runnables and, on each dispatch, posts every one to MainHandler;
 * all list access holds the instance lock.
 */
package com.obsarel.weather.card;

import java.util.ArrayList;

/**
 * Runs its listeners on the main thread whenever the weather data is updated.
 */
public final class UpdateDispatcher {
    private static UpdateDispatcher instance;
    private final ArrayList<Runnable> listeners = new ArrayList<>();

    public static synchronized UpdateDispatcher getInstance() {
        if (instance == null) {
            instance = new UpdateDispatcher();
        }
        return instance;
    }

    public synchronized void addListener(Runnable listener) {
        // Null is ignored and a listener already registered (by equals) is not added again, so
        // each runs at most once per dispatch.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    public synchronized void dispatch() {
        for (Runnable listener : listeners) {
            MainHandler.getInstance().post(listener);
        }
    }
}
