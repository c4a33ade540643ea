/*
 * Keeps the level in volatile static fields so every thread sees the latest value; getLevel
 * returns -1 until setLevel is called.
 */
package com.elderix.sdk.util;

/**
 * The device's performance level. The raw level is scored from the processor count and memory;
 * the level in use is set from the serving config's ranges or its fixed level, -1 while unknown.
 */
public final class DeviceLevel {

    private static volatile int level = -1;

    private static volatile boolean fixed = false;

    public static int getLevel() {
        return level;
    }

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static boolean isFixed() {
        return fixed;
    }

    public static int getRawLevel() {
        int cores = Runtime.getRuntime().availableProcessors();
        long memoryMb = Runtime.getRuntime().maxMemory() / (1024 * 1024);
        // Ten points per core plus one per 64 MB of heap, capped at 40; e.g. 8 cores and 512 MB
        // give 80 + 8 = 88.
        return cores * 10 + (int) Math.min(memoryMb / 64, 40);
    }
}
