/*
 * Receives the engine position from the completion handlers whenever their one-second throttle
 * allows a callback.
 */
package com.elderix.sdk.core;

public interface ProgressListener {
   void onProgress(int position);
}
