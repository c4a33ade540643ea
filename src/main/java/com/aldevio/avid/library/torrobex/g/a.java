/*
 * Each method sends one video event to the session's script. It wraps
 * publishVideoEvent(name[,data]) in the guarded javascript: URL and hands it to the session's
 * bridge, which queues it until the script is loaded. The event name is JSON-quoted, and only the
 * volume event carries a data object.
 */
package com.aldevio.avid.library.torrobex.g;

import com.aldevio.avid.library.torrobex.session.internal.InternalAvidAdSession;

import org.json.JSONObject;

/**
 * Video player events of one session, each published to the script by name.
 */
public final class a {
    private final InternalAvidAdSession session;

    public a(InternalAvidAdSession session) {
        this.session = session;
    }

    private void publish(String event, String data) {
        // For example, Qn sends publishVideoEvent("AdVideoStart"), while a(50) sends
        // publishVideoEvent("AdVolumeChange",{"volume":50}).
        session.cDu.hy(com.aldevio.avid.library.torrobex.f.a.hC("publishVideoEvent(" + JSONObject.quote(event) + (data != null ? "," + data : "") + ")"));
    }

    public void Qn() { publish("AdVideoStart", null); }

    public void Qo() { publish("AdImpression", null); }

    public void Qp() { publish("AdLoaded", null); }

    public void Qq() { publish("AdStarted", null); }

    public void Qr() { publish("AdStopped", null); }

    public void Qs() { publish("AdVideoComplete", null); }

    public void Qt() { publish("AdClickThru", null); }

    public void Qu() { publish("AdVideoFirstQuartile", null); }

    public void Qv() { publish("AdVideoMidpoint", null); }

    public void Qw() { publish("AdVideoThirdQuartile", null); }

    public void Qx() { publish("AdPaused", null); }

    public void Qy() { publish("AdPlaying", null); }

    public void Qz() { publish("AdSkipped", null); }

    /**
     * Volume in percent.
     */
    public void a(int volume) { publish("AdVolumeChange", "{\"volume\":" + volume + "}"); }
}
