package com.elderix.sdk.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ScriptStopTask$1 extends Handler {
    public ScriptStopTask$1(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message message) {
    }
}
