/*
 * Builds a new WatchAgainListener on each click and passes it the same view, so a tap on the cover
 * runs exactly the watch-again path.
 */
package com.elderix.sdk.ui.view.card;

import android.view.View;

/** On a narrow card the dimmed cover stands for the watch-again button. */
final class CoverClickListener implements View.OnClickListener {
    private final CardVideoView card;

    CoverClickListener(CardVideoView card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        new WatchAgainListener(card).onClick(view);
    }
}
