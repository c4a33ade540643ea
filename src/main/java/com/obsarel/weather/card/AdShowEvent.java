/*
 * Builds an ad-show event by writing keyed int and byte fields through chained calls, then sends
 * it through logReport when report is called.
 */
package com.obsarel.weather.card;

/**
 * 统计的UI层曝光
 */
public final class AdShowEvent extends InfocReporter {

    /**
     * Reports under the name "obsarel_weather_adshow". Every setter returns this, so calls can be
     * chained.
     */
    public AdShowEvent() {
        super("obsarel_weather_adshow");
    }

    public AdShowEvent setIsAction(int keyValueIsAction) {
        putInt("isaction", keyValueIsAction);
        return this;
    }

    public AdShowEvent setIsFrom(int keyValueIsFrom) {
        putInt("isfrom", keyValueIsFrom);
        return this;
    }

    /**
     * Writes 0 under the adtype key rather than taking a value from the caller.
     */
    public AdShowEvent clearAdType() {
        putInt("adtype", 0);
        return this;
    }

    public AdShowEvent clearRepeatNot(byte keyValueRepeatNot) {
        putByte("repeatnot", (byte) 0);
        return this;
    }

    public AdShowEvent setNetwork(byte keyValueNetwork) {
        putByte("network", keyValueNetwork);
        return this;
    }

    @Override
    public void report() {
        // Routes reporting through logReport instead of calling the superclass report.
        logReport();
    }
}
