/*
 * Builds a cover view for a Context once it has been given a SuggestionItem host.
 */
package com.talvelor.ui.cover.api;

import android.content.Context;
import android.view.View;

import com.talvelor.ui.cover.dialog.SuggestionItem;

public interface CoverFactory {
	void setHost(SuggestionItem host);
    
    View createView(Context context);
}
