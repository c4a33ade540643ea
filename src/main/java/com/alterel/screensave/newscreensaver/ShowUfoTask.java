/*
 * Runs on the container's thread to start the UFO effect for a list of package names. It records
 * the list size on the controller, keeps at most the first ten entries and swaps a fresh UFOView
 * into the controller's container. When the view has not started yet and a target rect exists, it
 * configures the view and triggers its handler. The UfoViewListener attached here later reports
 * progress and removes the view.
 */
package com.alterel.screensave.newscreensaver;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.ui.widget.UFOView;

import java.util.ArrayList;
import java.util.List;

final class ShowUfoTask implements Runnable {

    private UfoViewController owner;

    private List adList;

    ShowUfoTask(UfoViewController ufoController, List list) {
        owner = ufoController;
        adList = list;
    }

    @Override
    public final void run() {
        // The full size is stored, not the capped one; UfoViewListener reports it on cancel.
        owner.adCount = adList.size();
        ArrayList<String> packages = new ArrayList<>();
        if (adList != null) {
            for (String aList : (List<String>) adList) {
                // Caps the animation at ten entries; e.g. 14 packages yield the first 10.
                if (packages.size() < 10) {
                    packages.add(aList);
                } else {
                    break;
                }
            }
        }
        if (owner.container != null && owner.mContext != null) {
            owner.container.setVisibility(View.VISIBLE);
            if (owner.ufoView == null) {
                owner.ufoView = new UFOView(owner.mContext, null);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                owner.ufoView.setBackgroundColor(owner.backgroundColor);
                owner.container.addView(owner.ufoView, layoutParams);
            } else {
                // The existing view is removed before it is recreated, so only one UFOView sits in
                // the container.
                owner.container.removeView(owner.ufoView);
                owner.ufoView = new UFOView(owner.mContext, null);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                owner.ufoView.setBackgroundColor(owner.backgroundColor);
                owner.container.addView(owner.ufoView, layoutParams);
            }
            owner.ufoView.setOnClickListener(null);
            UFOView ufoView = owner.ufoView;
            Rect rect = owner.mRect;
            UfoViewListener listener = new UfoViewListener(owner, packages);
            // The finished flag keeps the same view from starting twice; with a null rect nothing
            // starts and the container stays visible.
            if (!ufoView.finished && rect != null) {
                SystemClock.elapsedRealtime();
                ufoView.finished = true;
                ufoView.callback = listener;
                ufoView.iconBounds = rect;
                ufoView.packageNames.clear();
                ufoView.packageNames.addAll(packages);
                // Message 1 on the view's handler starts the effect once all state above is set.
                ufoView.mHandler.sendEmptyMessage(1);
            }
        }
    }
}
