/*
 * Two scheduler signals: a profile becoming ready and a network change.
 */
package com.elderix.sdk.core;

public enum SchedulerSignal {
    PROFILE_READY,
    NETWORK_CHANGE
}
