/*
 * Handler for pending results, running on the given looper or on the main looper by default. For
 * what 1, message.obj holds a Pair of callback and result, and the callback gets the result. For
 * what 2, message.obj is the zzqq itself, which is given the status Status.aIg. Any other code is
 * logged with Log.wtf.
 */
package com.google.android.gms.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.u;
import com.google.android.gms.common.api.v;

public class zzqq$zza<R extends u> extends Handler {
    public zzqq$zza() {
        this(Looper.getMainLooper());
    }

    public zzqq$zza(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                Pair pair = (Pair) message.obj;
                v callback = (v) pair.first;
                u result = (u) pair.second;
                // If the callback throws, the result goes to zzqq.d and the same exception is then
                // rethrown to the looper.
                try {
                    callback.a(result);
                    return;
                } catch (RuntimeException e) {
                    zzqq.d(result);
                    throw e;
                }
            case 2:
                ((zzqq) message.obj).f(Status.aIg);
                return;
            default:
                int what = message.what;
                // The StringBuilder capacity of 45 is only a sizing hint; longer text still fits.
                Log.wtf("BasePendingResult", new StringBuilder(45).append("Don't know how to handle message: ").append(what).toString(), new Exception());
                return;
        }
    }
}
