/*
 * An Observer whose update ignores every notification, so registering it has no effect.
 */
package com.drarivik.screensavershared.dependence;

import java.util.Observable;
import java.util.Observer;

public final class DependenceObserver implements Observer {
    @Override
    public final void update(Observable observable, Object arg) {
    }
}
