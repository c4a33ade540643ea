/*
 * Callback pair that takes the SuggestionItem whose confirm or cancel button was tapped.
 */
package com.talvelor.ui.cover.dialog;

/**
 * The confirm and cancel buttons of a SuggestionItem.
 */
public interface ItemClickListener {
    void onConfirm(SuggestionItem suggestionItem);

    void onCancel(SuggestionItem suggestionItem);
}
