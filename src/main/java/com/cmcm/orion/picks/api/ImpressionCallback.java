/*
 * Single-method callback that the impression tracker invokes on an impression.
 */
package com.cmcm.orion.picks.api;

public interface ImpressionCallback {
    void onImpression();
}
