package com.elderix.sdk.ad;

final class ScriptStopTask implements Runnable {

    private AdNetworkScript script;

    ScriptStopTask(AdNetworkScript script) {
        this.script = script;
    }

    @Override
    public final void run() {
        if (!script.stopped) {
            script.stopped = true;

            if (script.pendingCalls <= 0) {
                script.engine = null;
                script.manager = null;
            }
        }
    }
}
