/*
 * Mutable angle in degrees, read by onDraw and written by the spin listeners; the byte argument is
 * ignored.
 */
package com.cmcm.lotterysdk.ui.widget;

final class RotationHolder {
    int angle;

    private RotationHolder() {
    }

    RotationHolder(byte marker) {
        this();
    }
}
