/*
 * Video controller stub that holds playback state behind the lock atI and turns commands into
 * messages for the UI thread. Play, pause, mute and initial-state requests each become a string
 * map whose "action" key names the command. h posts that map on the UI thread through a ww
 * runnable. The getters read z, C, D and bnC under the lock, because these package-visible fields
 * can be written from other threads. The aspect ratio w is fixed at construction.
 */
package com.google.android.gms.internal;

import com.google.android.gms.ads.internal.client.zzab$zza;
import com.google.android.gms.ads.internal.client.zzac;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@qq
public class zzmi extends zzab$zza {
    /**
     * Lock for bnB and the state fields, so a getter never reads a field while another thread is
     * writing it.
     */
    final Object atI = new Object();
    final wh axj;
    private final float w;
    zzac bnB;
    float D;
    float bnC;
    int z;
    boolean C;
    boolean B;

    public zzmi(wh videoHost, float aspectRatio) {
        this.axj = videoHost;
        this.w = aspectRatio;
    }

    // Posts the action, together with its parameters, on the UI thread.
    private void h(String action, Map<String, String> map) {
        // Copies the caller's map rather than writing into it: aB passes Collections.singletonMap,
        // and calling put on that map would throw UnsupportedOperationException.
        final Map hashMap;
        if (map == null) {
            hashMap = new HashMap();
        } else {
            hashMap = new HashMap(map);
        }
        hashMap.put("action", action);
        com.google.android.gms.ads.internal.at.ry();
        zzlb.runOnUiThread(new ww(this, hashMap));
    }

    @Override
    public final void a(zzac videoController) {
        synchronized (this.atI) {
            this.bnB = videoController;
        }
    }

    public final void aB(boolean startMuted) {
        String key = "muteStart";
        String value = "1";
        synchronized (this.atI) {
            if (!startMuted) {
                value = "0";
            }
        }
        // Example: aB(false) posts {muteStart=0, action=initialState}, and aB(true) posts
        // muteStart=1 instead.
        h("initialState", Collections.singletonMap(key, value));
    }

    @Override
    public final void af(boolean mute) {
        // With null parameters, h posts a map holding only the action, such as {action=mute}.
        h(mute ? "mute" : "unmute", null);
    }

    @Override
    public final boolean isMuted() {
        boolean muted;
        synchronized (this.atI) {
            muted = this.C;
        }
        return muted;
    }

    @Override
    public final int oU() {
        int state;
        synchronized (this.atI) {
            state = this.z;
        }
        return state;
    }

    @Override
    public final float oV() {
        // No lock is needed because w is final and set once in the constructor.
        return this.w;
    }

    @Override
    public final float oW() {
        float volume;
        synchronized (this.atI) {
            volume = this.D;
        }
        return volume;
    }

    @Override
    public final float oX() {
        float targetVolume;
        synchronized (this.atI) {
            targetVolume = this.bnC;
        }
        return targetVolume;
    }

    @Override
    public final void pause() {
        h("pause", null);
    }

    @Override
    public final void play() {
        h("play", null);
    }
}
