/*
 * Fills a report named obsarel_weather_cardshow through chained setters, each returning this, and
 * sends it with report() when send is called.
 */
package com.obsarel.weather.card;

/**
 * Tells how a card was shown: its index, show state, extra and network.
 */
final class CardShowReport extends InfocReporter {
    CardShowReport() {
        super("obsarel_weather_cardshow");
    }

    CardShowReport setCardIndex(int index) {
        putInt("card", index);
        return this;
    }

    CardShowReport setShowState(int state) {
        putInt("showstate", state);
        return this;
    }

    CardShowReport markShown() {
        // Only ever writes 1; a report built without markShown gets no isshow value from this
        // class.
        putByte("isshow", (byte) 1);
        return this;
    }

    CardShowReport setExtra(byte extra) {
        putByte("extra", extra);
        return this;
    }

    CardShowReport setNetwork(byte network) {
        putByte("network", network);
        return this;
    }

    void send() {
        report();
    }
}
