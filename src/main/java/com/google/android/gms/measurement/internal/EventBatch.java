/*
 * Collects acu events into one batch through a(). An event is accepted only while it falls in the
 * same hour as the first event and the running size stays under an.Ap(). The events and timestamps
 * lists grow in step, so index k of timestamps belongs to index k of events. b() stores an acx
 * callback.
 */
package com.google.android.gms.measurement.internal;

import com.google.android.gms.internal.acu;
import com.google.android.gms.internal.acx;

import java.util.ArrayList;
import java.util.List;

final class EventBatch implements ap {
    private long totalSize;
    List<acu> events;
    List<Long> timestamps;
    acx callback;

    /**
     * Integer-divides bsk by 1000, 60 and 60. For example, 7,199,999 gives 1 and 7,200,000 gives
     * 2, so hour buckets break on exact multiples.
     */
    private static long hoursOf(acu event) {
        return (event.bsk / 1000L) / 60L / 60L;
    }

    @Override
    public final boolean a(long timestamp, acu event) {
        com.google.android.gms.common.internal.b.ac(event);

        if (this.events == null) {
            this.events = new ArrayList<>();
        }

        if (this.timestamps == null) {
            this.timestamps = new ArrayList<>();
        }

        // A batch only holds events from the same hour, within the size and count limits.
        boolean accepted;
        if (this.events.size() > 0 && hoursOf(this.events.get(0)) != hoursOf(event)) {
            accepted = false;
        } else {
            long newTotal = this.totalSize + event.ut();
            if (newTotal >= an.Ap()) {
                accepted = false;
            } else {
                this.totalSize = newTotal;
                this.events.add(event);
                this.timestamps.add(timestamp);

                // False here means the event was added but the count reached an.Aq(). A size total
                // equal to an.Ap() also returns false but adds nothing, so the return value alone
                // doesn't tell the two apart.
                accepted = this.events.size() < an.Aq();
            }
        }

        return accepted;
    }

    @Override
    public final void b(acx callback) {
        com.google.android.gms.common.internal.b.ac(callback);
        this.callback = callback;
    }
}
