/*
 * A single boolean check that reports whether a feature is enabled.
 */
package com.talvelor.sideslip.data;

public interface FeatureGate {
    boolean isEnabled();
}
