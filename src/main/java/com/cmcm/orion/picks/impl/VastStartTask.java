/*
 * Starts a VAST load. The given tag goes into a fresh VastModel; it is parsed directly when
 * isVastXml says it is inline XML, and otherwise it is fetched as a URL. Any exception thrown
 * along that path ends the load through onParseFinished with an exception error and code 100.
 */
package com.cmcm.orion.picks.impl;

import com.cmcm.orion.adsdk.InternalAdError;

final class VastStartTask implements Runnable {
    private VastParser vastParser;
    private String xml;
    private PicksCallback callback;

    VastStartTask(VastParser vastParser, String xml, PicksCallback callback) {
        this.vastParser = vastParser;
        this.xml = xml;
        this.callback = callback;
    }

    @Override
    public final void run() {
        VastParser parser = vastParser;
        String url = xml;
        PicksCallback listener = callback;
        VastModel vast = new VastModel();
        // The raw tag is stored on the model in both cases, whether it is XML or a URL.
        vast.setVastTag(url);
        boolean flag = AdMediaUtils.isVastXml(url);
        try {
            if (flag) {
                parser.parseVast(vast, url, listener);
            } else {
                parser.loadVast(vast, url, listener);
            }
        } catch (Exception e) {
            new StringBuilder("vast:").append("xml parse failed :").append(e.getMessage());
            parser.onParseFinished(vast, InternalAdError.EXCEPTION_ERROR.withException(e), 100, listener);
        }
    }
}
