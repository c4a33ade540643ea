/*
 * Connects a CoverContent, or a subclass's own view, to CoverManager. show picks the container and
 * asks the manager to display the dialog. The manager then asks for the view and the enter and
 * exit animators, calls onAttach after adding the view, and calls onDetach when it is removed.
 */
package com.talvelor.ui.cover.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.talvelor.ui.cover.api.CoverContent;

/**
 * A dialog shown by CoverManager in the panel's overlay container: either a subclass that makes
 * its own view, or a CoverContent shown in the given container.
 */
public class CoverDialog {

    public TodayTomorrowCard dismissListener;
    private CoverContent content;
    private ViewGroup parent;
    CoverManager manager;

    public CoverDialog() {
    }

    public CoverDialog(CoverContent content, ViewGroup parent) {
        this.content = content;
        this.parent = parent;
    }

    public View onCreateView(ViewGroup parent) {
        return content == null ? null : content.onCreateView(parent);
    }

    public Animator getAppearAnimator() {
        Animator animator = content == null ? null : content.getEnterAnimator();
        // A fade with no target, used when the content gives no animator; LayoutTransition sets
        // the target to the view that appears.
        return animator != null ? animator : ObjectAnimator.ofFloat(null, "alpha", 0f, 1f);
    }

    public Animator getDisappearAnimator() {
        Animator animator = content == null ? null : content.getExitAnimator();
        return animator != null ? animator : ObjectAnimator.ofFloat(null, "alpha", 1f, 0f);
    }

    public void onAttach(CoverManager manager) {
        this.manager = manager;
        if (content != null) {
            content.attach(manager);
        }
    }

    void onDetach() {
        manager = null;
        if (content != null) {
            content.onDetach();
        }
        // dismissListener is told on every detach, however the dialog was dismissed.
        if (dismissListener != null) {
            dismissListener.onReport();
        }
    }

    /** Shows the dialog in the given container, or else in CoverManager's. */
    public void show() {
        CoverManager manager = CoverManager.getInstance();
        // Setting a different container makes the manager dismiss whatever it was showing.
        if (parent != null) {
            manager.setContainer(parent);
        }
        manager.show(this);
    }
}
