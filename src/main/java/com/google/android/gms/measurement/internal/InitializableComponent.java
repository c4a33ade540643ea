/*
 * Adds a one-time initialize step to BaseComponent. Construction increments measurement.byv, and a
 * completed initialize increments measurement.byw, so byv counts constructed components and byw
 * counts those whose initialize finished.
 */
package com.google.android.gms.measurement.internal;

abstract class InitializableComponent extends BaseComponent {
    private boolean initialized;

    InitializableComponent(bu measurement) {
        super(measurement);
        measurement.byv++;
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        } else {
            // If onInitialize throws, byw and the initialized flag stay unchanged, so initialize
            // can be called again.
            this.onInitialize();
            ++this.measurement.byw;
            this.initialized = true;
        }
    }

    final boolean isInitialized() {
        return this.initialized;
    }

    protected final void checkInitialized() {
        if (!this.isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    protected abstract void onInitialize();
}
