/*
 * Holds one container view, which package code creates through the constructor that ignores its
 * byte argument.
 */
package com.alterel.screensave.card;

import android.view.ViewGroup;

public final class CardContainer {
    ViewGroup container;
    private CardContainer() {
    }

    CardContainer(byte ignored) {
        this();
    }
}
