/*
 * Runnable that asks its owning CardScrollLayout to lay itself out again when it runs.
 */
package com.obsarel.weather.card;

/**
 * 布局请求器
 */
final class LayoutRequester implements Runnable {
    private CardScrollLayout owner;

    LayoutRequester(CardScrollLayout owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.requestLayout();
    }
}
