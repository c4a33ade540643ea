/*
 * Single-method callback through which the implementer learns of a dismissal.
 */
package com.elderix.sdk.ui.playback;

public interface DismissListener {
    void onDismiss();
}
