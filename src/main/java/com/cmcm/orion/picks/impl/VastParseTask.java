/*
 * Runnable that calls VastParser.parseVast with the model, fetched XML and callback it was built
 * with, so VastLoadListener can hand parsing to AsyncRunner.
 */
package com.cmcm.orion.picks.impl;

final class VastParseTask implements Runnable {
    private VastModel vastAd;
    private String xml;
    private VastParser vastParser;
    private PicksCallback callback;

    VastParseTask(VastParser vastParser, VastModel vast, String xml, PicksCallback listener) {
        this.vastParser = vastParser;
        this.vastAd = vast;
        this.xml = xml;
        this.callback = listener;
    }

    @Override
    public final void run() {
        vastParser.parseVast(vastAd, xml, callback);
    }
}
