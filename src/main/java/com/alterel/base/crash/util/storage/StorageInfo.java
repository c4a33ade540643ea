/*
 * Plain holder filled by StorageUtil; both values are in bytes.
 */
package com.alterel.base.crash.util.storage;

/**
 * Free and total bytes of one file system.
 */
public final class StorageInfo {
    public long freeSize;
    public long totalSize;
}
