/*
 * Lock-screen message that carries a ScreenAdCover and uses the ad's config id as its title. It
 * triggers exposure on the first reload only, and forwards destroy and expiry to the ad info.
 */
package com.alterel.screensave.newscreensaver.init;

import com.cmcm.locker.sdk.notificationhelper.impl.inter.MessageExtra;
import com.talvelor.cover.data.KAdMessage;

class ScreenAdMessage extends KAdMessage {

    public ScreenAdMessage(ScreenAdCover cover, MessageExtra messageExtra, String string) {
        super(cover, messageExtra);
        adTitle = string;
    }

    @Override
    public final void reload() {
        if (adInfo != null) {
            // loaded is set after the first reload, so later reloads do not count exposure again.
            if (!loaded) {
                /* 曝光 */
                adInfo.onShown();
            }
        }
        loaded = true;
    }

    @Override
    public final void destroy() {
        if (adInfo != null) {
            adInfo.destroy();
        }
    }

    @Override
    public final boolean isExpired() {
        if (adInfo != null) {
            return adInfo.isExpired();
        }
        // A message without ad info never expires.
        return false;
    }
}
