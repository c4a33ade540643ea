/*
 * Manages one API client on behalf of the zzrh manager. Tasks given to a(ya) run at once when the
 * client is connected; otherwise they wait in bqh while connect() starts a connection. The
 * connection callbacks i, bU and a(ConnectionResult) then either drain that queue, post delayed
 * handler messages keyed by aIk, or fail every queued task through g(Status). State is shared with
 * the manager through its handler, its bqa availability code and the static awh lock, and zx
 * reports failures back through the manager's bqd map.
 */
package com.google.android.gms.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

final class zw<O extends com.google.android.gms.common.api.b> implements com.google.android.gms.common.api.p, com.google.android.gms.common.api.q, yr {
    /**
     * Set by bU and by a failure with code 18. Cleared in yu(), which also cancels the pending
     * messages 7 and 9 for this key.
     */
    boolean bpy;
    final zzrh bqm;
    /**
     * Tasks waiting for a connection, in arrival order. They are drained in i(Bundle) or failed
     * and removed in g(Status).
     */
    private final Queue<ya> bqh;
    /**
     * Listeners told of the next connection result by j(), which then empties the set, so each
     * listener hears only one result.
     */
    final Set<yi> bqj;
    final Map<aaj<?>, aan> bqk;
    /**
     * Keeps a failure that arrived while no tasks were queued. a(ya) replays it when its sI() is
     * true instead of reconnecting. Each connection callback resets it to null first.
     */
    ConnectionResult bql;
    final com.google.android.gms.common.api.j aIn;
    private final yf<O> aIk;
    final yv bqi;
    /**
     * Id copied from googleApi.mId and passed to the manager's failure handlers alongside each
     * ConnectionResult.
     */
    final int AV;

    public zw(zzrh googleApiManager, com.google.android.gms.common.api.w googleApi) {
        this.bqm = googleApiManager;
        this.bqh = new LinkedList();
        this.bqj = new HashSet();
        this.bqk = new HashMap();
        this.bql = null;
        Looper looper = googleApiManager.mHandler.getLooper();
        com.google.android.gms.common.internal.b.a(true, "Client is already built, use getClient(). getClientCallbacks() should also be provided with a helper.");
        com.google.android.gms.common.api.f<?, O> clientBuilder = googleApi.aIi.sK();
        Context context = googleApi.mContext;
        Context context2 = googleApi.mContext;
        // Passes this object for both of the last two arguments, because it implements both p and
        // q.
        this.aIn = clientBuilder.a(context, looper, new com.google.android.gms.common.api.o(context2).sP(), null, this, this);
        if (this.aIn instanceof com.google.android.gms.common.internal.d) {
            com.google.android.gms.common.api.l innerValue = ((com.google.android.gms.common.internal.d) this.aIn).aJj;
        }
        this.aIk = googleApi.aIk;
        this.bqi = new yv();
        this.AV = googleApi.mId;
    }

    @Override
    public final void i(Bundle bundle) {
        this.bql = null;
        j(ConnectionResult.aHD);
        yu();
        for (Object value : this.bqk.values()) {
            try {
                if (false) {
                    throw (DeadObjectException) null;
                }
                new com.google.android.gms.a.b<>();
            } catch (DeadObjectException e) {
                bU(1);
                this.aIn.disconnect();
            }
        }
        while (this.aIn.isConnected() && !this.bqh.isEmpty()) {
            b(this.bqh.remove());
        }
        yv();
    }

    @Override
    public final void bU(int i) {
        this.bql = null;
        this.bpy = true;
        this.bqi.a(true, aau.bqL);
        this.bqm.mHandler.sendMessageDelayed(Message.obtain(this.bqm.mHandler, 7, this.aIk), this.bqm.bpA);
        this.bqm.mHandler.sendMessageDelayed(Message.obtain(this.bqm.mHandler, 9, this.aIk), this.bqm.bpz);
        this.bqm.bqa = -1;
    }

    @Override
    public final void a(ConnectionResult connectionResult, com.google.android.gms.common.api.a<?> api, int i) {
        a(connectionResult);
    }

    @Override
    public final void a(ConnectionResult connectionResult) {
        this.bql = null;
        this.bqm.bqa = -1;
        j(connectionResult);
        if (connectionResult.aHE == 4) {
            g(zzrh.bpX);
        } else if (this.bqh.isEmpty()) {
            this.bql = connectionResult;
        } else {
            // bqe and bqf are read under the manager-wide awh lock.
            synchronized (zzrh.awh) {
                if (this.bqm.bqe != null && this.bqm.bqf.contains(this.aIk)) {
                    this.bqm.bqe.b(connectionResult, this.AV);
                    return;
                }
            }
            if (!this.bqm.c(connectionResult, this.AV)) {
                if (connectionResult.aHE == 18) {
                    this.bpy = true;
                }
                if (this.bpy) {
                    this.bqm.mHandler.sendMessageDelayed(Message.obtain(this.bqm.mHandler, 7, this.aIk), this.bqm.bpA);
                } else {
                    String valueOf = String.valueOf(this.aIk.aIi.mName);
                    // Example: for the name "Foo" the message is "API: Foo is not available on
                    // this device.". The builder is presized to the name length plus 38, the
                    // length of the fixed text.
                    g(new Status(17, new StringBuilder(String.valueOf(valueOf).length() + 38).append("API: ").append(valueOf).append(" is not available on this device.").toString()));
                }
            }
        }
    }

    public final boolean sM() {
        return this.aIn.sM();
    }

    /**
     * Entry point for tasks. When connected, the task runs now and the idle timer restarts.
     * Otherwise the task is queued, and then either connect() runs or, if a stored failure reports
     * sI() true, that failure is replayed. The replay sees a non-empty queue and takes the else
     * branch of a(ConnectionResult).
     */
    public final void a(ya task) {
        if (this.aIn.isConnected()) {
            b(task);
            yv();
            return;
        }
        this.bqh.add(task);
        if (this.bql == null || !this.bql.sI()) {
            connect();
        } else {
            a(this.bql);
        }
    }

    /**
     * Gives the task bqi and the sM() flag, then runs it against this object. A
     * DeadObjectException is handled like a suspension with bU(1), followed by a disconnect.
     */
    private void b(ya task) {
        task.a(this.bqi, sM());
        try {
            task.a(this);
        } catch (DeadObjectException e) {
            bU(1);
            this.aIn.disconnect();
        }
    }

    /**
     * Because clearing happens after the loop, listeners added later wait for the next result.
     */
    private void j(ConnectionResult connectionResult) {
        for (yi listener : this.bqj) {
            listener.a(this.aIk, connectionResult);
        }
        this.bqj.clear();
    }

    /**
     * Does nothing while connected or connecting. A bqa of 0 skips the availability check. Any
     * other value reruns isGooglePlayServicesAvailable, and a nonzero result is reported as a
     * failure instead of connecting. On success a zx listener is handed to the client.
     */
    final void connect() {
        if (!this.aIn.isConnected() && !this.aIn.isConnecting()) {
            if (this.bqm.bqa != 0) {
                this.bqm.bqa = this.bqm.aHZ.isGooglePlayServicesAvailable(this.bqm.mContext);
                if (this.bqm.bqa != 0) {
                    a(new ConnectionResult(this.bqm.bqa, null));
                    return;
                }
            }
            zx connectionListener = new zx(this.bqm, this.aIn, this.aIk);
            this.aIn.a(connectionListener);
        }
    }

    /**
     * Fails queued tasks with bpW, then calls a(...) with a yd task for each key in bqk before
     * disconnecting. Each such call runs the task at once if the client is still connected,
     * otherwise it queues the task.
     */
    public final void yt() {
        g(zzrh.bpW);
        this.bqi.a(false, zzrh.bpW);
        for (aaj<?> key : this.bqk.keySet()) {
            a(new yd(key, new com.google.android.gms.a.b<>()));
        }
        this.aIn.disconnect();
    }

    final void yu() {
        if (this.bpy) {
            this.bqm.mHandler.removeMessages(9, this.aIk);
            this.bqm.mHandler.removeMessages(7, this.aIk);
            this.bpy = false;
        }
    }

    /**
     * Removes any pending message 10 for this key before posting a new one after bpY, so at most
     * one is pending from here.
     */
    final void yv() {
        this.bqm.mHandler.removeMessages(10, this.aIk);
        this.bqm.mHandler.sendMessageDelayed(this.bqm.mHandler.obtainMessage(10, this.aIk), this.bqm.bpY);
    }

    /**
     * Fails queued tasks in queue order with the given status, then empties the queue.
     */
    final void g(Status status) {
        for (ya task : this.bqh) {
            task.d(status);
        }
        this.bqh.clear();
    }
}
