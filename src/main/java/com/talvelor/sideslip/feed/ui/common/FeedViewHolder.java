/*
 * RecyclerView holder for a feed row split into header, body and footer areas. The constructor
 * inflates three ViewStubs and then finds the resulting views by id. inflate4 creates the row view
 * for a new holder without attaching it.
 */
package com.talvelor.sideslip.feed.ui.common;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.alterel.theme.lockscreen.chargemaster.R;

public final class FeedViewHolder extends RecyclerView.ViewHolder {
    public View bodyView;
    public View footerView;
    public View headerView;
    public int viewType;

    public FeedViewHolder(View rootView) {
        super(rootView);
        ViewStub stub1 = (ViewStub) rootView.findViewById(R.id.m_);
        ViewStub stub2 = (ViewStub) rootView.findViewById(R.id.ma);
        ViewStub stub3 = (ViewStub) rootView.findViewById(R.id.mb);
        // Making a ViewStub visible inflates its layout in place of the stub, so the views looked
        // up below exist only after these three calls.
        stub1.setVisibility(View.VISIBLE);
        stub3.setVisibility(View.VISIBLE);
        stub2.setVisibility(View.VISIBLE);
        this.headerView = rootView.findViewById(R.id.it);
        this.bodyView = rootView.findViewById(R.id.jw);
        this.footerView = rootView.findViewById(R.id.md);
    }

    public static View inflate4(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row's layout params are built for it.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.bu, parent, false);
    }
}
