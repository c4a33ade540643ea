/*
 * Forwards each theme-apply progress code received over the binder callback to the list's handler,
 * with arg1 set to 1, after dropping any pending message 1. A report of 0 therefore makes
 * MineHandler send the success broadcast before finishing.
 */
package com.drarivik.launcher.theme;

import android.os.Message;

import com.telbenex.launcher.theme.core.IThemeApplyCallback;

final class ApplyCallbackStub extends IThemeApplyCallback.Stub {
    private ThemeMineList list;

    ApplyCallbackStub(ThemeMineList list) {
        this.list = list;
    }

    @Override
    public final void reportProgress(int what) {
        list.handler.removeMessages(1);
        Message msg = list.handler.obtainMessage(what);
        msg.arg1 = 1;
        list.handler.sendMessage(msg);
    }
}
