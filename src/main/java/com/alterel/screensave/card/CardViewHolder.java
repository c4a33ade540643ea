/*
 * Keeps the root view of a card so that callers can reach it directly.
 */
package com.alterel.screensave.card;

import android.view.View;

public final class CardViewHolder {
    public View view;
    public CardViewHolder(View view) {
        this.view = view;
    }
}
