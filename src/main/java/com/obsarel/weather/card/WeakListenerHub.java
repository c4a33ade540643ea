/*
 * Lazily created singleton that other classes read and write directly: a public list of weakly
 * held animation listeners and a public active flag. notifyEnd clears the flag and sends
 * onAnimationStop to each listener still reachable, so repeated calls stop listeners only once per
 * active period.
 */
package com.obsarel.weather.card;

import android.graphics.Point;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds weak references to animation listeners and whether they are active.
 */
public final class WeakListenerHub {
    private static WeakListenerHub instance;

    private WeakListenerHub() {
        Point point = new Point();
        listeners = new ArrayList<WeakReference<AnimationListener>>();
    }

    public static WeakListenerHub getInstance() {
        if (instance == null) {
            instance = new WeakListenerHub();
        }
        return instance;
    }

    public List<WeakReference<AnimationListener>> listeners;
    public boolean active;

    public final void notifyEnd() {
        if (active) {
            active = false;
            for (WeakReference<AnimationListener> ref : listeners) {
                AnimationListener listener = ref.get();
                if (listener != null) {
                    listener.onAnimationStop();
                }
            }
        }
    }
}
