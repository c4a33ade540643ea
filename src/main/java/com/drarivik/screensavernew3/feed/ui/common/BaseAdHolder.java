package com.drarivik.screensavernew3.feed.ui.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.theme.lockscreen.chargemaster.R;

public class BaseAdHolder extends RecyclerView.ViewHolder {
    protected ViewGroup adContainer;

    public BaseAdHolder(View view) {
        super(view);
        // Null if the inflated layout has no view with this id; subclasses add ad views into it.
        adContainer = (ViewGroup) view.findViewById(R.id.kx);
    }
}
