/*
 * No-op AdCallback used for background refill loads whose result needs no reaction.
 */
package com.alterel.screensave.newscreensaver.init;

import com.drarivik.screensavernew.business.AdCallback;

final class EmptyAdLoadListener implements AdCallback {

    @Override
    public final void onError(Object object) {
    }

    @Override
    public final void onSuccess(Object object) {
    }
}
