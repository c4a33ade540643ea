/*
 * Starts a search when the keyboard's search action fires. It shows the searching placeholder,
 * then filters the input text with the search view as the filter listener and consumes the event.
 * Any other action returns false, so default handling continues.
 */
package com.talvelor.sideslip.sideslipwidget;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditorActionHandler implements TextView.OnEditorActionListener {

    private AutoSearchView searchView;

    EditorActionHandler(AutoSearchView view) {
        this.searchView = view;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        if (id == EditorInfo.IME_ACTION_SEARCH) {
            searchView.resultAdapter.showSearching(searchView.getContext());
            searchView.resultAdapter.getFilter().filter(searchView.searchInput.getText(), searchView);
            return true;
        }
        return false;
    }
}
