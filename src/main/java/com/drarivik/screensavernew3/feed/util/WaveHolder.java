/*
 * Pairs a wave entry with the WaveView whose radius, duration and interpolator shape it.
 */
package com.drarivik.screensavernew3.feed.util;

final class WaveHolder {

    WaveHolder() {
    }

    WaveView waveView;
}
