/*
 * A single FileObserver on the ANR trace directory. setCallback both stores the listener and
 * starts watching, and each close-after-write event reads that file and passes its text on.
 */
package com.alterel.base.crash.util.anr;

import android.os.FileObserver;

import java.io.File;
import java.io.FileInputStream;

/**
 * Watches the system's ANR trace directory and hands each newly written trace to the callback.
 */
public final class AnrWatcher extends FileObserver {
    private static AnrWatcher instance;
    private AnrListener callback;

    private AnrWatcher() {
        super("/data/anr/", FileObserver.CLOSE_WRITE);
    }

    /**
     * Synchronized so that concurrent first calls create only one observer.
     */
    public static synchronized AnrWatcher getInstance() {
        if (instance == null) {
            instance = new AnrWatcher();
        }
        return instance;
    }

    public void setCallback(AnrListener listener) {
        callback = listener;
        startWatching();
    }

    @Override
    public void onEvent(int event, String path) {
        if (callback == null || path == null) {
            return;
        }
        File file = new File("/data/anr/", path);
        try (FileInputStream in = new FileInputStream(file)) {
            // At most 64 KiB is read, in a single read call that may return fewer bytes; -1 at end
            // of file gives an empty string.
            byte[] data = new byte[(int) Math.min(file.length(), 65536)];
            int read = in.read(data);
            callback.onAnr(new String(data, 0, Math.max(read, 0)), System.currentTimeMillis());
        } catch (Exception e) {
            // an unreadable trace is skipped
        }
    }
}
