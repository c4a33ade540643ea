package com.drarivik.screensaver.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * The cover's card list.
 */
public class SSRecyclerView extends RecyclerView {

    public SSRecyclerView(Context context) {
        super(context);
    }
}
