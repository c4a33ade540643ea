/*
 * Event that records a total time under all_time, with is_from fixed at 0, fills both at
 * construction and sends through the superclass report.
 */
package com.obsarel.weather.impl.appwall;

import com.obsarel.weather.card.InfocReporter;

public final class MinusOneEvent extends InfocReporter {

    public MinusOneEvent(int allTime) {
        super("obsarel_minus_one");
        putInt("all_time", allTime);
        putByte("is_from", (byte) 0);
    }

    @Override
    public void report() {
        super.report();
    }
}
