/*
 * Lazily creates one process-wide holder of an empty StringBuilder. SSBroadcastReceiver calls
 * getInstance without using the result, so those calls only make sure the holder exists.
 */
package com.drarivik.screensavershared.base;

import com.drarivik.screensavershared.dependence.DependenceHolder;

public class StringBufferHolder {
    private static StringBufferHolder instance = null;
    private StringBuilder buffer;

    private StringBufferHolder() {
        this.buffer = new StringBuilder();
        DependenceHolder.instance.isSwitchOn();
        this.buffer.delete(0, this.buffer.length());
    }

    public static StringBufferHolder getInstance() {
        if (instance == null) {
            synchronized (StringBufferHolder.class) {
                if (instance == null) {
                    instance = new StringBufferHolder();
                }
            }
        }
        return instance;
    }
}
