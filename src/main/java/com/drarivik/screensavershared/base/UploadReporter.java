/*
 * Hands memory reports to BackgroundThread as MemoryReportTask runs. reportAsync is static, so
 * callers need no instance of the singleton to use it.
 */
package com.drarivik.screensavershared.base;

import com.alterel.base.util.concurrent.BackgroundThread;

public class UploadReporter {
    private static UploadReporter instance = null;

    private UploadReporter() {
    }

    public static UploadReporter getInstance() {
        if (instance == null) {
            synchronized (UploadReporter.class) {
                if (instance == null) {
                    instance = new UploadReporter();
                }
            }
        }
        return instance;
    }

    public static void reportAsync(byte upType) {
        BackgroundThread.post(new MemoryReportTask(upType));
    }
}
