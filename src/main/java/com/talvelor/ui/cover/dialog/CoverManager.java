/*
 * A process-wide singleton that owns one container and at most one dialog in it. show adds the
 * dialog's view with transitions built from the dialog's animators, then attaches the dialog.
 * dismiss removes the view, clears any dimming and detaches the dialog. Changing the container,
 * showing another dialog and recycling all call dismiss first, so a dialog is always detached
 * before it is replaced.
 */
package com.talvelor.ui.cover.dialog;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import com.talvelor.ui.cover.api.Dismissable;

/**
 * Shows one CoverDialog at a time over the panel that set its container.
 */
public final class CoverManager implements Dismissable {
    private static CoverManager instance;
    /** Set while a dialog is showing; dismiss and recycle clear it. */
    public static boolean dialogShowing;

    private ViewGroup container;
    /**
     * Set by other code when it tints the container; dismiss resets the container background to
     * transparent and clears the flag.
     */
    public boolean backgroundDimmed;
    public CoverDialog currentDialog;
    public View mView;

    public static synchronized CoverManager getInstance() {
        if (instance == null) {
            instance = new CoverManager();
        }
        return instance;
    }

    public void setContainer(ViewGroup container) {
        // The same container keeps the current dialog; a new one first dismisses the dialog from
        // the old container.
        if (this.container != container) {
            dismiss();
            this.container = container;
        }
    }

    public ViewGroup getContainer() {
        return container;
    }

    public boolean isShowing() {
        return currentDialog != null;
    }

    public CoverDialog getContent() {
        return currentDialog;
    }

    /** Back in the settings: a dialog showing there is closed first; true when there was one. */
    public boolean isChanged() {
        return dismiss();
    }

    /** Shows the dialog in the container, in place of the one showing; the same one shows once. */
    void show(CoverDialog dialog) {
        // Without a container nothing is shown and dialogShowing stays false. Showing the same
        // dialog twice does not add its view again.
        if (container == null || dialog.equals(currentDialog)) {
            return;
        }
        dismiss();
        currentDialog = dialog;
        mView = dialog.onCreateView(container);
        if (mView != null) {
            // The view starts at zero alpha, so the APPEARING animator fades it in.
            mView.setAlpha(0.0F);
            LayoutTransition transition = new LayoutTransition();
            transition.setAnimator(LayoutTransition.DISAPPEARING, dialog.getDisappearAnimator());
            transition.setAnimator(LayoutTransition.APPEARING, dialog.getAppearAnimator());
            // dismiss has already run, so the previous view left with its own dialog's disappear
            // animator before this transition replaced it.
            container.setLayoutTransition(transition);
            container.addView(mView);
            // onAttach comes after addView, so the content sees its view already in place.
            dialog.onAttach(this);
        }
        dialogShowing = true;
    }

    /** Removes the showing dialog; false when none was showing. */
    @Override
    public boolean dismiss() {
        CoverDialog dialog = currentDialog;
        if (dialog == null) {
            return false;
        }
        // currentDialog is cleared before onDetach, so a detach callback that calls dismiss again
        // gets false instead of detaching twice.
        currentDialog = null;
        dialogShowing = false;
        if (mView != null && container != null) {
            container.removeView(mView);
        }
        mView = null;
        if (backgroundDimmed && container != null) {
            container.setBackgroundColor(0);
            backgroundDimmed = false;
        }
        dialog.onDetach();
        return true;
    }

    /** Back pressed or the panel changes: the showing dialog, if any, goes. */
    public boolean dismissDialog() {
        return dismiss();
    }

    /** The panel goes away: its dialog goes and the container is let go. */
    public void recycle() {
        dismiss();
        // After recycle, show does nothing until a container is set again.
        container = null;
        dialogShowing = false;
    }
}
