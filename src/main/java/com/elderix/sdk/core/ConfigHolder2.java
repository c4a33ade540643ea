/*
 * Mutable holder for a single mode value, which starts at 2.
 */
package com.elderix.sdk.core;

public final class ConfigHolder2 {
    public int mode = 2;
}
