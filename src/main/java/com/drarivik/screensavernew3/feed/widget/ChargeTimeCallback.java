/*
 * Receives one call from ChargeTimeEndListener when its animation ends.
 */
package com.drarivik.screensavernew3.feed.widget;

public
interface ChargeTimeCallback {
    void onChargeTimeComplete();
}
