/*
 * Base pending result that holds one result R and tells its listeners when that result arrives. A
 * one-count CountDownLatch marks readiness, and the boq lock guards the state flags. b, f and
 * cancel all store a result through c, which counts the latch down, runs the listeners in bos once
 * and clears them. Subclasses implement a(Status) to build the failure results used by cancel
 * (Status.aIh) and f. ya cancels the result unless a client is still referenced and the boy flag
 * has been set by yb.
 */
package com.google.android.gms.internal;

import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.n;
import com.google.android.gms.common.api.r;
import com.google.android.gms.common.api.s;
import com.google.android.gms.common.api.t;
import com.google.android.gms.common.api.u;
import com.google.android.gms.common.internal.b;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public abstract class zzqq<R extends u> extends r<R> {
    R bou;
    /**
     * Count 1, so isReady is true from the first countDown onward; further countDown calls leave
     * it at zero.
     */
    private final CountDownLatch aEb;
    /**
     * Listeners run once, in c, and are then removed.
     */
    final ArrayList<s> bos;
    private final AtomicReference<aaw> bot;
    final Object boq;
    volatile boolean bov;
    /**
     * Cancel flag; once true, b ignores any results that arrive later.
     */
    private boolean bow;
    /**
     * Set by f after it forces a failure result, so a real result delivered later through b is
     * dropped.
     */
    private boolean box;
    /**
     * Weak reference, so this result does not keep the client alive; ya treats a cleared reference
     * as a reason to cancel.
     */
    private WeakReference<n> bor;
    private boolean boy;

    private static ThreadLocal<Boolean> bop = new yo();

    @Deprecated
    zzqq() {
        this.boq = new Object();
        this.aEb = new CountDownLatch(1);
        this.bos = new ArrayList<>();
        this.bot = new AtomicReference<>();
        this.boy = false;
        new zzqq$zza<>(Looper.getMainLooper());
        this.bor = new WeakReference<>(null);
    }

    @Deprecated
    protected zzqq(Looper looper) {
        this.boq = new Object();
        this.aEb = new CountDownLatch(1);
        this.bos = new ArrayList<>();
        this.bot = new AtomicReference<>();
        this.boy = false;
        new zzqq$zza<R>(looper);
        this.bor = new WeakReference<>(null);
    }

    protected zzqq(n apiClient) {
        this.boq = new Object();
        this.aEb = new CountDownLatch(1);
        this.bos = new ArrayList<>();
        this.bot = new AtomicReference<>();
        this.boy = false;
        new zzqq$zza<>(apiClient != null ? apiClient.getLooper() : Looper.getMainLooper());
        this.bor = new WeakReference<>(apiClient);
    }

    /**
     * Creates a result carrying the given status.
     *
     * @param status the status to be set on the result
     * @return a result with the specified status
     */
    protected abstract R a(Status status);

    public final void a(aaw holder) {
        this.bot.set(holder);
    }

    public final void b(R result) {
        boolean notReady = true;
        synchronized (this.boq) {
            // A result set through b is stored only while the result is neither cancelled nor
            // forced by f.
            if (!this.box && !this.bow) {
                if (isReady()) {
                    notReady = false;
                }
                b.a(notReady, "Results have already been set");
                boolean consumed = this.bov;
                b.a(true, "Result has already been consumed");
                c(result);
            }
        }
    }

    private boolean isCanceled() {
        boolean canceled;
        synchronized (this.boq) {
            canceled = this.bow;
        }
        return canceled;
    }

    public final void cancel() {
        synchronized (this.boq) {
            if (!this.bow) {
                boolean consumed = this.bov;
                this.bow = true;
                // Stores the failure result directly through c, skipping b's checks. If a result
                // was already set, it is replaced, but the latch stays at zero and no listeners
                // remain to notify.
                c(a(Status.aIh));
            }
        }
    }

    public final void f(Status status) {
        synchronized (this.boq) {
            // f acts only before any result exists. b then stores a(status), and box is set
            // afterwards to block later results.
            if (!isReady()) {
                b(a(status));
                this.box = true;
            }
        }
    }

    public final boolean isReady() {
        return this.aEb.getCount() == 0;
    }

    private void c(R result) {
        this.bou = result;
        // The latch is counted down before the listeners run, so a listener that calls isReady
        // sees true.
        this.aEb.countDown();
        this.bou.sS();
        if (!this.bow && this.bou instanceof t) {
            new yp(this, (byte) 0);
        }
        Iterator it = this.bos.iterator();
        while (it.hasNext()) {
            ((s) it.next()).sR();
        }
        this.bos.clear();
    }

    public static void d(u result) {
        if (result instanceof t) {
        }
    }

    public final boolean ya() {
        synchronized (this.boq) {
            // Cancels when the client reference is empty or cleared, or when boy is still false.
            // In either case ya returns true, because cancel has set bow.
            if (this.bor.get() == null || !this.boy) {
                cancel();
            }
            return isCanceled();
        }
    }

    public final void yb() {
        // Once boy is true it stays true; otherwise it takes the value of bop on the calling
        // thread.
        this.boy = this.boy || bop.get();
    }
}
