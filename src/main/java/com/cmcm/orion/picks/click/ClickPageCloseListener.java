/*
 * Callback given to PicksBrowser; its onSkip forwards to ClickHandler.onLandingPageClosed.
 */
package com.cmcm.orion.picks.click;

import com.cmcm.orion.picks.impl.PicksCallback;

final class ClickPageCloseListener implements PicksCallback {
    ClickPageCloseListener() {
    }

    @Override
    public final void onSkip() {
        ClickHandler.onLandingPageClosed();
    }
}
