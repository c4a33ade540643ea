/*
 * Finish callback that hands the end of a header scroll back to its CardScrollLayout through
 * resetHeaderOnScrollEnd.
 */
package com.obsarel.weather.card;

/**
 * CardScrollLayout的滑动结束回调
 */
final class OwnerScrollFinishCallback implements ScrollFinishCallback {
    private CardScrollLayout owner;

    OwnerScrollFinishCallback(CardScrollLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollFinished() {
        owner.resetHeaderOnScrollEnd();
    }
}
