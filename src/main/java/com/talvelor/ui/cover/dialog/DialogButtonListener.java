/*
 * Receives a card back when its positive or negative button is tapped; LocationActionContent calls
 * it from its onClick.
 */
package com.talvelor.ui.cover.dialog;

/**
 * The positive and negative buttons of a SuggestionItem.
 */
public interface DialogButtonListener {
    void onPositive(SuggestionItem suggestionItem);

    void onNegative(SuggestionItem suggestionItem);
}
