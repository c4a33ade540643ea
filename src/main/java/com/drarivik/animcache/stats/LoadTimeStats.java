/*
 * Report parameters for a timed load. startTime holds a millisecond start mark, and
 * computeLoadTime reports the whole seconds elapsed since then. markSuccess and markFailed write 2
 * or 1 to issuccess, and reset returns every field to 0 or "none".
 */
package com.drarivik.animcache.stats;

import com.drarivik.screensavernew.report.event.ReportParams;

public final class LoadTimeStats extends ReportParams {

    public long startTime = 0;

    /**
     * 重置
     */
    public final void reset() {
        startTime = 0;
        setHash(0);
        set("issuccess", 0);
        set("isOnlyWifi", 0);
        // This runs after startTime has been set to zero, so loadtime is reset to 0 as well.
        computeLoadTime();
        setError("none");
    }

    /**
     * 设置hash
     */
    public final LoadTimeStats setHash(int hash) {
        set("hash", Math.abs(hash));
        return this;
    }

    public final LoadTimeStats markSuccess() {
        putByte("issuccess", (byte) (2));
        return this;
    }

    public final LoadTimeStats markFailed() {
        putByte("issuccess", (byte) (1));
        return this;
    }

    /**
     * 计算加载时间
     */
    public final LoadTimeStats computeLoadTime() {
        // A zero startTime, or a clock that moved backwards, gives 0. Otherwise the milliseconds
        // are cut down to whole seconds, so 2999 ms reports 2.
        long loadTime = startTime == 0 ? 0L : System.currentTimeMillis() - startTime;
        if (loadTime <= 0) {
            loadTime = 0L;
        }
        set("loadtime", (int) (loadTime / 1000L));
        return this;
    }

    /**
     * 设置error
     */
    public final LoadTimeStats setError(String error) {
        set("error", error);
        return this;
    }

}
